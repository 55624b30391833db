package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.util.VersionXmlParser.parse;

import com.android.volley.ParseError;
import com.android.volley.k;
import com.android.volley.n;
import com.android.volley.toolbox.aa;
import com.android.volley.toolbox.h;

import java.io.ByteArrayInputStream;

/**
 * Request whose result is the version info parsed from an XML body, not a string.
 */
class AboutRequest extends aa {

    final AboutActivity activity;

    AboutRequest(AboutActivity activity, String url, com.android.volley.p versionXmlParserResponseListener, com.android.volley.o errorListener) {
        super(url, versionXmlParserResponseListener, errorListener);
        this.activity = activity;
    }

    // Parses the version XML in the response body
    @Override
    protected n a(k response) {
        try {
            // The raw body bytes go to the parser unchanged, so the parser reads the encoding from
            // the XML itself.
            return n.a(
                    parse(new ByteArrayInputStream(response.b)).getVersionInfo(),
                    h.a(response)
            );
        } catch (Exception e) {
            // Any parse failure is reported as a ParseError.
            return n.a(new ParseError(e));
        }
    }
}

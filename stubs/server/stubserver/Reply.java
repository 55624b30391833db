/*
 * Part of the stand-in server (see StubServer): one HTTP answer.
 */
package stubserver;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

final class Reply {

    final int status;
    final String contentType;
    final byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();

    Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    static Reply text(int status, String text) {
        return new Reply(status, "text/plain; charset=UTF-8", text.getBytes(Charset.forName("UTF-8")));
    }

    static Reply ok(String contentType, String text, String charset) {
        return new Reply(200, contentType + "; charset=" + charset, text.getBytes(Charset.forName(charset)));
    }

    static Reply html(String text) {
        return ok("text/html", text, "UTF-8");
    }

    static Reply gbk(String html) {
        return ok("text/html", html, "GBK");
    }

    static Reply json(String json) {
        return ok("application/json", json, "UTF-8");
    }

    Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}

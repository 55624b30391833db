/*
 * Fetches the version XML and handles it while parsing. The parsed info goes to
 * InboxFragment.latestVersion. An update notice is shown if that version is newer than the
 * installed one.
 */
package com.cyvavex.gdufmail.mail;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyvavex.gdufmail.model.UpdateInfo;
import com.cyvavex.gdufmail.util.AppUtils;
import com.cyvavex.gdufmail.util.VersionXmlParser;

import java.io.ByteArrayInputStream;

class VersionCheckRequest extends StringRequest {
	final InboxFragment fragment;

	VersionCheckRequest(InboxFragment fragment, String url,
			Response.Listener listener, Response.ErrorListener errorListener) {
		super(url, listener, errorListener);
		this.fragment = fragment;
	}

	// the version file is handled here directly, so no response is delivered
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		try {
			UpdateInfo latest = VersionXmlParser
					.parse(new ByteArrayInputStream(response.data));
			InboxFragment.latestVersion = latest;
			// Versions compare as decimal numbers, so a latest "1.3" against an installed "1.2"
			// gives 1.3 > 1.2 and shows the notice.
			if (Double.parseDouble(latest.getVersion()) > Double
					.parseDouble(AppUtils
							.getVersionName(fragment.context)))
				fragment.showUpdateNotification();
		} catch (Exception e) {
			// A parse failure or a version that is not a number is logged and shown as a short
			// toast.
			AppUtils.writeLog(
					fragment.context,
					"检测更新失败：" + e);
			AppUtils.showToast(
					fragment.context,
					"检测更新失败");
		}
		return null;
	}
}

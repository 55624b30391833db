package com.cyvavex.gdufmail.mail;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvavex.gdufmail.util.AppUtils;

class MoveErrorListener2 implements Response.ErrorListener {
	final MailListFragment3 fragment;

	MoveErrorListener2(MailListFragment3 mailListFragment3) {
		super();
		fragment = mailListFragment3;
	}

	public void onErrorResponse(VolleyError volleyerror) {
		AppUtils.writeLog(fragment.context, "移动邮件失败："
				+ volleyerror);
		fragment.progressDialog.dismiss();
		AppUtils.showToast(fragment.context, "移动邮件失败");
	}
}

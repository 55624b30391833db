/*
 * Receives the decoded fitness-test page. A page containing the not-found message ends the query
 * with a toast, and any other page goes to the activity's parseStudentInfo.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.cyvavex.gdufmail.util.AppUtils;

class GradeResponseListener implements Response.Listener {
    final SettingActivity activity;

    GradeResponseListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        onGradeResponse((String) response);
    }

    public void onGradeResponse(String response) {
        if (response.contains("学号、密码不正确或没有成绩")) {
            // This listener closes the progress dialog only on the failure path; on the other path
            // it does not dismiss it.
            this.activity.progressDialog.dismiss();
            AppUtils.showToast(this.activity, "学号、密码不正确或没有成绩");
            return;
        }
        this.activity.parseStudentInfo(response);
    }
}

package com.cyvavex.gdufmail.activity;

import com.cyvavex.gdufmail.util.AppUtils;

import org.apache.http.Header;

class TeachLoginHandler extends com.loopj.android.http.g {
    final SettingActivity activity;
    final String studentId;
    final String password;

    TeachLoginHandler(SettingActivity activity, String studentId, String password) {
        this.activity = activity;
        this.studentId = studentId;
        this.password = password;
    }

    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            if (org.jsoup.a.a(new String(responseBody, "GBK")).b().contains("请登录")) {
                AppUtils.log(this.activity, "登录教务系统失败，学号或密码错误");
                this.activity.progressDialog.dismiss();
                AppUtils.showToast(this.activity, "登录失败");
                return;
            }
            AppUtils.log(this.activity, "登录教务系统成功");
            AppUtils.saveStudentId(this.activity, this.studentId);
            this.activity.progressDialog.dismiss();
            this.activity.onTeachLoginSuccess();
            return;
        } catch (Exception e) {

        }
    }

    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        AppUtils.log(this.activity, "登录教务系统失败：" + error);
        this.activity.loginJwc(this.password, this.studentId, "dDfwHRF4BWQ0XXq5Zn2hM+BQ3fGI43qt2z/jmWdJdcnouN==");
    }
}

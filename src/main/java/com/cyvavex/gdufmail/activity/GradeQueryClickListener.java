/*
 * Handles the confirm button of the fitness-test query dialog. It requires both the student ID and
 * the birth date, shows a cancelable progress dialog, and then passes both values to the
 * activity's queryRecord.
 */
package com.cyvavex.gdufmail.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.cyvavex.gdufmail.util.AppUtils;

class GradeQueryClickListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;
    final EditText studentIdField;
    final EditText birthdayField;

    GradeQueryClickListener(SettingActivity activity, EditText studentIdField, EditText birthdayField) {
        this.activity = activity;
        this.studentIdField = studentIdField;
        this.birthdayField = birthdayField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String studentId = this.studentIdField.getText().toString().trim();
        String birthday = this.birthdayField.getText().toString().trim();
        if ((TextUtils.isEmpty(studentId)) || (TextUtils.isEmpty(birthday))) {
            AppUtils.showToast(this.activity, "学号或出生年月日不能为空");
            return;
        }
        // The dialog is stored on the activity and created before queryRecord runs, so whichever
        // response or error listener ends the query can find it and dismiss it.
        this.activity.progressDialog = ProgressDialog.show(this.activity, null,
                "正在查询体质测试成绩...", false, true);
        this.activity.queryRecord(studentId, birthday);
    }
}

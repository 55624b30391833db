/*
 * Validates the exam number and name typed into the CET query dialog, then starts an asynchronous
 * CetScoreQueryTask with them. Invalid input only produces a toast, and no query starts.
 */
package com.cyvavex.gdufmail.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.cyvavex.gdufmail.query.CetScoreQueryTask;
import com.cyvavex.gdufmail.util.AppUtils;

class ExamQueryClickListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;
    final EditText examNumberField;
    final EditText nameField;

    ExamQueryClickListener(SettingActivity activity, EditText examNumberField, EditText nameField) {
        this.activity = activity;
        this.examNumberField = examNumberField;
        this.nameField = nameField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String examNumber = this.examNumberField.getText().toString().trim();
        String name = this.nameField.getText().toString().trim();
        if ((TextUtils.isEmpty(examNumber)) || (TextUtils.isEmpty(name))) {
            AppUtils.showToast(this.activity, "准考证号或考生姓名不能为空");
            return;
        }
        // Names shorter than two characters are rejected here because the query below needs
        // exactly two characters.
        if (name.length() < 2) {
            AppUtils.showToast(this.activity, "姓名至少填写两个字");
            return;
        }
        // Only the first two characters of the name are passed to the task, so a three-character
        // name loses its last one. The exam number is passed whole.
        new CetScoreQueryTask(this.activity).execute(new String[]{examNumber, name.substring(0, 2)});
    }
}

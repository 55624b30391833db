/*
 * Shows the stored username, name and password in a form and lets the user change the password.
 * onCreate fills the fields from saved preferences. The button click trims the new password and,
 * if it is not empty, starts a change task with the saved username, the saved password and the new
 * one, in that order.
 */
package com.cyvavex.gdufmail.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.util.AppUtils;

public class PersonInfoActivity extends Activity implements View.OnClickListener {
	EditText oldPasswordEdit;
	EditText newPasswordEdit;

	String userName, password;

	@Override
	public void onClick(View v) {
		// Trimmed first, so a new password of only spaces counts as empty and is refused with a
		// toast.
		String newPassword = newPasswordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(newPassword)) {
			AppUtils.showToast(this, "要修改成什么密码？");
			return;
		}
		new ChangePasswordTask(this).execute(AppUtils.getUsername(this), AppUtils.getPassword(this),
				newPassword);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_info);
		oldPasswordEdit = (EditText) findViewById(R.id.edtOldPassword);
		newPasswordEdit = (EditText) findViewById(R.id.edtNewPassword);
		// The activity itself handles the click, so onClick runs only for this button.
		findViewById(R.id.btnChangePassword).setOnClickListener(this);
		((EditText) findViewById(R.id.edtUsername)).setText(AppUtils.getUsername(this));
		((EditText) findViewById(R.id.edtName)).setText(AppUtils.getName(this));
		((EditText) findViewById(R.id.edtOldPassword)).setText(AppUtils.getPassword(this));
	}
}

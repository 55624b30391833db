/*
 * Shows the installed version and checks for updates. onCreate reads the versionName, puts it in
 * the title and starts a check task. showUpdateDialog cuts, from the update log, the text from the
 * new version's marker up to the current version's marker and shows it with update and later
 * buttons. installApk hands an APK file to the package installer through a view intent.
 */
package com.cyvavex.gdufmail.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.model.UpdateInfo;

import java.io.File;

public class UpdateActivity extends Activity {
	TextView introView;
	String currentVersion;
	UpdateInfo updateInfo;
	
	private String getVersionName() {
		// Stays null if the package lookup throws, so callers can receive null.
		String version = null;
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}
	
	final void showUpdateDialog(){
		String intro = updateInfo.getLog();
		// With new version N and current version C, start points at "VN" and end at "VC", so the
		// dialog shows only the log text from N's entry down to just before C's.
		int start = intro.indexOf("V" + updateInfo.getVersion());
		int end = intro.indexOf(String.format("V%s", getVersionName()));

		String changes = intro.substring(start, end).trim();
		new AlertDialog.Builder(this)
				.setTitle("发现新版本 V" + updateInfo.getVersion())
				.setIcon(android.R.drawable.btn_star)
				.setMessage(changes)
				.setPositiveButton("立即更新", new UpdateConfirmListener(this))
				.setNegativeButton("以后再说", new UpdateCancelListener(this))
				.create().show();

	}

	// 安装 APK 文件
	protected void installApk(File apkFile) {
		Intent installIntent = new Intent();
		// ACTION_VIEW with the package-archive MIME type lets the system's installer open the
		// file.
		installIntent.setAction(Intent.ACTION_VIEW);
		installIntent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		startActivity(installIntent);
	}

	ProgressDialog progressDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);

		// Kept in a field as well as shown in the title, taken from the same getVersionName
		// lookup.
		currentVersion = getVersionName();
		((TextView)findViewById(R.id.txtTitle)).setText("广金校内邮箱 V" + currentVersion);

		introView = (TextView) findViewById(R.id.tv_intro);
		new CheckUpdateTask(this).execute();
	}
}

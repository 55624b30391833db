/*
 * Downloads one file in the background: either the attachment named by the "fileUrl" extra or,
 * without that extra, the app's update package from the latest known version info. onStartCommand
 * shows the progress notification and then starts the HTTP request. DownloadResponseHandler shares
 * downloadFile, notificationManager and notificationBuilder with the service, and calls back
 * onDownloadComplete or onDownloadFailed. Both update the same notification id 0, clear the
 * downloading flag and stop the service. While downloading is true, further start commands begin
 * no other download.
 */
package com.cyvavex.gdufmail.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.activity.SettingActivity;
import com.cyvavex.gdufmail.model.UpdateInfo;
import com.cyvavex.gdufmail.mail.InboxFragment;
import com.cyvavex.gdufmail.util.ActivityTracker;
import com.cyvavex.gdufmail.util.AppUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Date;

public class DownloadService extends Service {

	/**
	 * Destination of the current download; the response handler writes into it, and the completion
	 * notification shows its name.
	 */
	File downloadFile;
	private boolean downloading;

	NotificationManager	notificationManager;
	NotificationCompat.Builder	notificationBuilder;

	private String fileUrl;

	@Override
	public IBinder onBind(Intent intent) {return null;}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// a restart after the system ended the service brings no intent, and nothing to download
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		if (!downloading) {
			this.fileUrl = intent.getStringExtra("fileUrl");
			// The notification objects must exist before the request starts, since the handler's
			// progress and result callbacks use them.
			showStartNotification();
			startDownload();
		}
		ActivityTracker.track(this);
		return super.onStartCommand(intent, flags, startId);
	}

	private void showStartNotification() {
		this.notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		ActivityTracker.track(this.notificationManager);
		this.notificationBuilder = new NotificationCompat.Builder(this);
		this.notificationBuilder
			.setSmallIcon(R.mipmap.ic_launcher)
			.setTicker("开始下载")
			.setContentTitle("正在下载")
			.setContentText("")
			.setWhen(System.currentTimeMillis())
			.setAutoCancel(true)
			.setProgress(0, 0, false);
		this.notificationManager.notify(0, this.notificationBuilder.build());
		this.downloading = true;
	}

	private void startDownload() {
		UpdateInfo info = null;
		File parentDir = null;
		String url = null;

		// Files go to a folder under the app path, or under external storage when that path is
		// null.
		String saveRootDir = AppUtils.getPath(this);
		if (saveRootDir == null) {
			parentDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/广金校内邮箱");
		} else {
			parentDir = new File(saveRootDir + "/广金校内邮箱");
		}
		if (!parentDir.exists()) {
			parentDir.mkdirs();
		}

		if (InboxFragment.latestVersion != null) {
			info =  InboxFragment.latestVersion;
		} else {
			info = SettingActivity.versionInfo;
		}
		if (fileUrl != null) {
			url = fileUrl;
			// Editor uploads are named by the current time in milliseconds plus the url's text
			// from its last dot, so a url ending in x.jpg gives a name like 1234.jpg.
			if (fileUrl.contains("eWebEditor/UploadFile")) {
				downloadFile 	= new File(parentDir, new Date().getTime() + fileUrl.substring(fileUrl.lastIndexOf(".")));
			} else {
				try {
					// file name follows "fileName=" in the url
					String fileName = url.substring(url.indexOf("fileName=") + 9);
					File target = new File(parentDir, URLDecoder.decode(fileName, "GBK"));
					// A name that resolves outside parentDir, such as ../x.apk, sets downloadFile
					// to null; a decoding or path exception leaves it unchanged.
					downloadFile = isInside(parentDir, target) ? target : null;
				} catch (Exception e) {
				}
			}

		} else {
			url = info.getUrl();
			// Update packages are named after the version, so version 2.1 gives 广金校内邮箱 V2.1.apk.
			downloadFile 	= new File(parentDir, "广金校内邮箱 V" + info.getVersion() + ".apk");
		}

		new AsyncHttpClient().get(url, new DownloadResponseHandler(this));
	}

	/**
	 * Compares canonical paths, so .. segments are resolved first. It adds a trailing separator to
	 * the base so that a sibling such as /data/dirX does not count as inside /data/dir.
	 */
	private static boolean isInside(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		String path = file.getCanonicalPath();
		return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}

	final void onDownloadComplete() {
		notificationBuilder.setDefaults(Notification.DEFAULT_ALL).setTicker("下载完毕").setContentTitle("下载完毕").setWhen(System.currentTimeMillis()).setProgress(0, 0, false).setAutoCancel(true);

		if (this.fileUrl != null) {
			notificationBuilder.setContentText(downloadFile.getName());
			AppUtils.showToast(this, "保存到->" + downloadFile.getAbsolutePath());
		} else {
			Intent i = new Intent();
			i.setAction(Intent.ACTION_VIEW);
			// The package-archive type on the saved file lets the system offer to install it when
			// the notification is tapped.
			i.setDataAndType(Uri.fromFile(downloadFile), "application/vnd.android.package-archive");
			PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
			notificationBuilder.setContentText("点击进行安装").setContentIntent(pendingIntent);
		}

		notificationManager.notify(0, notificationBuilder.build());
		downloading = false;
		this.stopSelf();
	}

	final void onDownloadFailed() {
		notificationBuilder.setDefaults(Notification.DEFAULT_ALL).setTicker("下载失败").setContentTitle("下载失败").setContentText("请稍后重试").setWhen(System.currentTimeMillis()).setAutoCancel(true).setProgress(0, 0, false);
		notificationManager.notify(0, notificationBuilder.build());
		this.downloading = false;
		this.stopSelf();
	}
}

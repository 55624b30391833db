/*
 * Receives the HTTP result of a DownloadService download. A success writes the whole body into the
 * service's downloadFile and reports completion, while an HTTP failure or any exception while
 * writing reports failure. Progress callbacks redraw the service's notification with id 0.
 */
package com.cyvavex.gdufmail.service;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.Header;

class DownloadResponseHandler extends AsyncHttpResponseHandler {

	final DownloadService service;

	DownloadResponseHandler(DownloadService service) {
		this.service = service;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			InputStream is = new ByteArrayInputStream(responseBody);
			// A null downloadFile, left when a file name was rejected, makes this constructor
			// throw, so the download is reported as failed.
			FileOutputStream fos = new FileOutputStream(service.downloadFile);
			byte[] buffer = new byte[1024];
			int count;
			while ((count = is.read(buffer)) != -1) {
				fos.write(buffer, 0, count);
			}
			fos.close();
			is.close();
			service.onDownloadComplete();
		} catch (Exception e) {
			service.onDownloadFailed();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		service.onDownloadFailed();
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		service.notificationBuilder.setProgress(totalSize, bytesWritten, false);
		service.notificationManager.notify(0, service.notificationBuilder.build());
	}
}

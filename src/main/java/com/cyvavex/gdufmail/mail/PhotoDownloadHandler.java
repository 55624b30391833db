/*
 * Handles the photo download: copies the response bytes, decodes them into a bitmap, shows it in a
 * dialog and caches it to disk. Failures are only logged and no toast is shown.
 */
package com.cyvavex.gdufmail.mail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvavex.gdufmail.util.AppUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.Header;

class PhotoDownloadHandler extends AsyncHttpResponseHandler {
    final PersonalInfoFragment fragment;

    PhotoDownloadHandler(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    // 请求成功
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            InputStream is = new ByteArrayInputStream(responseBody);
            byte[] buffer = new byte[1024];
            int count;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Copies responseBody through a 1024-byte buffer into a new array with the same
            // content; for example, 2500 bytes take three reads of 1024, 1024 and 452.
            while ((count = is.read(buffer)) != -1) {
                bos.write(buffer, 0, count);
            }
            byte[] array = bos.toByteArray();
            AppUtils.writeLog(fragment.context, "图片获取成功");
            Bitmap bitmap = BitmapFactory.decodeByteArray(array, 0, array.length);
            // The dialog is shown before saving, and savePhoto catches and logs its own errors, so
            // a failed save does not stop the display.
            fragment.showPhotoDialog(bitmap);
            fragment.savePhoto(bitmap);
        } catch (Exception e) {
        }
    }

    // 请求失败
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        AppUtils.writeLog(fragment.context, "获取图片失败：" + error);
    }
}

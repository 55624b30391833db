/*
 * Photo button handler. It requires a stored system password. It then shows the cached photo from
 * private storage if one exists, or logs in so LoginSystemHandler downloads it.
 */
package com.cyvavex.gdufmail.mail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.cyvavex.gdufmail.util.AppUtils;

import java.io.File;

class ShowPhotoClickListener implements View.OnClickListener {
    final PersonalInfoFragment fragment;

    ShowPhotoClickListener(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.getSystemPassword(fragment.context).equals("")) {
            AppUtils.showToast(fragment.context, "你还没有登录过教务系统，无法查看");
        } else {
            // Set before loginSystem so that LoginSystemHandler downloads the photo instead of
            // opening the password page.
            fragment.showingPhoto = true;
            fragment.photoFile = new File(fragment.context.getFilesDir(), AppUtils.getUsername(fragment.context) + ".jpg");
            // This is the file savePhoto writes, named after the username, so each account has its
            // own cached photo.
            if (fragment.photoFile.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(fragment.photoFile.getAbsolutePath());
                fragment.showPhotoDialog(bitmap);
            } else {
                fragment.loginSystem(AppUtils.getUsername(fragment.context),
                        AppUtils.getSystemPassword(fragment.context), "dDymFNP0ETB0AKz1Ni4rpNj2vMAjgENtbm3/1KMq0UorQA==");
            }
        }
    }
}

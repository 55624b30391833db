/*
 * Moves the settings screen's folder browser into a tapped folder. It lists that folder's visible
 * subfolders and, if the listing succeeds, makes that folder the current directory and redraws the
 * list.
 */
package com.cyvavex.gdufmail.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cyvavex.gdufmail.util.AppUtils;

import java.io.File;

class FileBrowserItemClickListener
        implements AdapterView.OnItemClickListener {
    final SettingActivity activity;

    FileBrowserItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File[] folders = this.activity.currentFiles[position].listFiles(new FolderItemFilter(this));
        // listFiles returns null when the entry cannot be listed as a directory. In that case the
        // browser stays on the old folder and a toast is shown.
        if (folders == null) {
            AppUtils.showToast(this.activity, "要不换个文件夹？");
            return;
        }
        this.activity.currentDir = this.activity.currentFiles[position];
        this.activity.currentFiles = folders;
        this.activity.showFiles(this.activity.currentFiles);
    }
}

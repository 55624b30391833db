/*
 * Moves the settings screen's folder browser up one level, lists the parent's visible subfolders,
 * and stops at the filesystem root.
 */
package com.cyvavex.gdufmail.activity;

import android.view.View;

class ParentFolderClickListener
        implements View.OnClickListener {
    final SettingActivity activity;

    ParentFolderClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // The canonical path resolves links before the comparison with root. At root nothing
            // changes, and any exception thrown in this block is swallowed.
            if (!this.activity.currentDir.getCanonicalPath().equals("/")) {
                this.activity.currentDir = this.activity.currentDir.getParentFile();
                this.activity.currentFiles = this.activity.currentDir.listFiles(new ParentFolderFilter(this));
                this.activity.showFiles(this.activity.currentFiles);
                return;
            }
        } catch (Exception e) {

        }
    }
}

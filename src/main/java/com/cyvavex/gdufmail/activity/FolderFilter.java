/*
 * Accepts entries that are neither regular files nor hidden, so a folder listing shows only
 * visible directories.
 */
package com.cyvavex.gdufmail.activity;

import java.io.File;
import java.io.FileFilter;

class FolderFilter implements FileFilter {
    final SettingActivity activity;

    FolderFilter(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(File file) {
        return (!file.isFile()) && (!file.isHidden());
    }
}

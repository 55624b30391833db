/*
 * Keeps only entries that are neither regular files nor hidden. The browser uses it when it lists
 * a parent folder's contents.
 */
package com.cyvavex.gdufmail.activity;

import java.io.File;
import java.io.FileFilter;

class ParentFolderFilter implements FileFilter {
    final ParentFolderClickListener listener;

    ParentFolderFilter(ParentFolderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean accept(File file) {
        return (!file.isFile()) && (!file.isHidden());
    }
}

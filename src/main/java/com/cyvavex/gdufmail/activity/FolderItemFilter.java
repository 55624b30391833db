/*
 * Filters a folder listing down to entries that are not regular files and not hidden. The
 * browser's item-tap handler uses it for the tapped folder's children.
 */
package com.cyvavex.gdufmail.activity;

import java.io.File;
import java.io.FileFilter;

class FolderItemFilter implements FileFilter {
    final FileBrowserItemClickListener listener;

    FolderItemFilter(FileBrowserItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean accept(File file) {
        return (!file.isFile()) && (!file.isHidden());
    }
}

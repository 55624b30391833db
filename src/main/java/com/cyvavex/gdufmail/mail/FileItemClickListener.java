/*
 * Handles a tap in the attachment picker list: a file becomes the selected attachment and closes
 * the dialog, while a non-empty directory is opened by replacing the fragment's current directory
 * and listing. The position indexes owner.currentFiles, so the list must have been built from that
 * same array.
 */
package com.cyvavex.gdufmail.mail;

import android.view.View;
import android.widget.AdapterView;

import com.cyvavex.gdufmail.util.AppUtils;

import java.io.File;

class FileItemClickListener implements AdapterView.OnItemClickListener
{
    final MailWriteFragment owner;

    FileItemClickListener(MailWriteFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (owner.currentFiles[position].isFile())
        {
            owner.attachmentPath = owner.currentFiles[position].getAbsolutePath();
            // Takes the part after the last slash as the display name, e.g. /sdcard/a/b.txt gives
            // b.txt.
            String fileName = owner.attachmentPath.substring(owner.attachmentPath.lastIndexOf('/') + 1);
            owner.fileText.setText("选择了文件：" + fileName);
            owner.fileDialog.dismiss();
        }
        else
        {
            File[] subFiles = owner.currentFiles[position].listFiles();
            // listFiles returns null for unreadable directories; null and empty both keep the
            // current directory and only show a toast.
            if (subFiles == null || subFiles.length == 0) AppUtils.showToast(owner.context, "空的文件夹");
            else
            {
                owner.currentDir = owner.currentFiles[position];
                owner.currentFiles = subFiles;
                owner.showFiles(owner.currentFiles);
            }
        }
    }
}

/*
 * Forwards each byte-count progress value from the multipart upload entity to its SendMailTask,
 * which publishes it.
 */
package com.cyvavex.gdufmail.mail;

import com.cyvavex.gdufmail.upload.ProgressListener;

class UploadProgressListener implements ProgressListener
{
    final SendMailTask task;

    UploadProgressListener(SendMailTask task)
    {
        this.task = task;
    }

    @Override
    public void onBytesWritten(int progress)
    {
        task.reportProgress(progress);
    }
}

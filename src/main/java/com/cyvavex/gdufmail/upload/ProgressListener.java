/*
 * Callback that receives the running total of bytes written so far.
 */
package com.cyvavex.gdufmail.upload;

public interface ProgressListener {
	public void onBytesWritten(int bytesWritten);
}

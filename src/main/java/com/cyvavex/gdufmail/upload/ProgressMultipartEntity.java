/*
 * A multipart HTTP entity that reports upload progress. writeTo wraps the target stream in a
 * ProgressOutputStream, so each byte the parent class writes calls the listener with the running
 * count. The count starts again from zero on every writeTo call, because a new wrapper is made
 * each time.
 */
package com.cyvavex.gdufmail.upload;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class ProgressMultipartEntity extends MultipartEntity{

	private final ProgressListener listener;

	public ProgressMultipartEntity(HttpMultipartMode mode, String boundary, Charset charset, ProgressListener listener) {
		super(mode, boundary, charset);
		this.listener = listener;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException
	{
		super.writeTo(new ProgressOutputStream(outstream, listener));
	}

}

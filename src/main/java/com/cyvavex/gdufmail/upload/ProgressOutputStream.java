package com.cyvavex.gdufmail.upload;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ProgressOutputStream extends FilterOutputStream {
	private final ProgressListener listener;
	private int count;

	public ProgressOutputStream(OutputStream out, ProgressListener listener) {
		super(out);
		this.listener = listener;
		count = 0;
	}

	@Override
	public void write(int oneByte) throws IOException {
		out.write(oneByte);
		count++;
		listener.onBytesWritten(count);
	}

	// not necessary override other write methods, because they all call write(int oneByte)
}

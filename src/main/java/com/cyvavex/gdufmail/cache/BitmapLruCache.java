/*
 * LruCache measured in bytes: each bitmap counts as its getByteCount, so maxBytes caps total
 * bitmap memory, not the number of entries.
 */
package com.cyvavex.gdufmail.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 按图片占用的字节数计算大小的LruCache
 */
class BitmapLruCache extends LruCache<String, Bitmap> {

	BitmapLruCache(ImageCache owner, int maxBytes) {
		super(maxBytes);
	}

	@Override
	protected int sizeOf(String url, Bitmap bitmap) {
		return bitmap.getByteCount();
	}
}

/*
 * Gives Volley's ImageLoader an in-memory bitmap cache keyed by image URL, backed by a
 * BitmapLruCache built with this object and a 5 MB limit.
 */
package com.cyvavex.gdufmail.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 *
 * 图片缓存
 *
 */
public class ImageCache implements ImageLoader.ImageCache{
	//根据使用了内存缓存机制的LruCache制造而来
	private LruCache<String,Bitmap> cache=new BitmapLruCache(this,5*1024*1024);//最多缓存5M内存bitmap对象

	/**
	 * url作为key，在LruCache中取出保存的Bitmap对象
	 * 
	 */
	@Override
	public Bitmap getBitmap(String url) {
		// Returns null when the URL is not cached, which lets the loader fetch the image.
		return cache.get(url);
	}

	/**
	 * 将数据放进LruCache中
	 * url为key，bitmap为value
	 * 
	 */
	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}

}

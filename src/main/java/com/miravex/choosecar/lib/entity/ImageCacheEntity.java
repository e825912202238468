/*
 * Keeps bitmaps in one process-wide LRU cache keyed by string. Entries are weighed in bytes, so
 * the oldest are evicted once the total passes a tenth of the VM's maximum memory. Callers take
 * the shared instance from getInstance, then add and look up bitmaps through it.
 */
package com.miravex.choosecar.lib.entity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

@SuppressLint("NewApi")
public class ImageCacheEntity extends LruCache<String, Bitmap> {
	/**
	 * 缓存大小为最大内存的十分之一
	 */
	private static int mCacheSize = (int) Runtime.getRuntime().maxMemory() / 10;
	private static ImageCacheEntity myImageCacheEntity = null;

	private ImageCacheEntity(int maxSize) {
		super(maxSize);
	}

	public synchronized static ImageCacheEntity getInstance() {
		if (myImageCacheEntity == null)
			myImageCacheEntity = new ImageCacheEntity(mCacheSize);
		return myImageCacheEntity;
	}

	/**
	 * 添加图片到cache
	 */
	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		// Null bitmaps are ignored, and an existing entry is never replaced, so the first bitmap
		// stored under a key wins.
		if (getBitmapFromMemCache(key) == null && bitmap != null) {
			put(key, bitmap);
		}
	}

	/**
	 * 从cache中获得图片
	 */
	public Bitmap getBitmapFromMemCache(String key) {
		return get(key);
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		// Sizes are counted in bytes to match the byte budget; getByteCount only exists from API
		// 12, so older releases multiply row bytes by height.
		if (Build.VERSION.SDK_INT < 12) {
			return bitmap.getRowBytes() * bitmap.getHeight();
		} else {
			return bitmap.getByteCount();
		}
	}
}

package com.galvovex.aisports.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley ImageLoader cache of decoded bitmaps: a 10 MB LRU cache. A cache lives only as long
 * as the ImageLoader it is given to.
 */
public class BitmapCache implements ImageLoader.ImageCache {// 实现了图片获取与设置的接口方法，是有缓存空间的一个监听对象
	/**
	 * ImageLoader里面的监听对象ImageCache，A small LRU cache for Bitmaps.
	 */
	private LruCache<String, Bitmap> mCache;

	public BitmapCache() {// 构造方法
		if (mCache == null) {
			// 10 * 1024 * 1024 = 10,485,760, counted in bytes because sizeOf returns bytes.
			int maxSize = 10 * 1024 * 1024;// 缓存的最大空间为10M

			mCache = new LruCache<String, Bitmap>(maxSize) {// 创建LRU缓存。如果超过缓存的最大值，就将最早的数据移除
				@Override
				protected int sizeOf(String key, Bitmap bitmap) {

					// Bytes held by the bitmap. For example, a 100×100 ARGB_8888 image is 400
					// bytes per row × 100 rows = 40,000 bytes.
					return bitmap.getRowBytes() * bitmap.getHeight();
				}
			};
		}
	}

	/**
	 * 根据执行加载的url获取内存中的图片，如果有，返回到相应的imageview中.
	 * 
	 * @param url
	 *            :执行加载的url路径
	 * @return 缓存中图片对应的bitmap
	 */
	@Override
	public Bitmap getBitmap(String url) {
		return mCache.get(url);
	}

	/**
	 * 将解析成功并且执行加载的url的图片对应的bitmap,存入到缓存中
	 * 
	 * @param url
	 *            :执行加载的url路径
	 * @param bitmap
	 *            :执行加载的url路径的图片对应的bitmap
	 */
	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		// LruCache rejects null values with a NullPointerException, so a failed decode is
		// simply not cached.
		if (bitmap != null) {
			mCache.put(url, bitmap);
		}
	}

}

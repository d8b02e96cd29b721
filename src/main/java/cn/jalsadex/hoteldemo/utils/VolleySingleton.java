/*
 * Builds the single instance lazily on the first getInstance call and hands out its queue and its
 * image loader. The loader's cache is an LruCache keyed by image URL and measured in bytes.
 */
package cn.jalsadex.hoteldemo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue and image loader for the whole app, with an in-memory bitmap cache of
 * an eighth of the heap.
 */
public class VolleySingleton {
	private static VolleySingleton instance;
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;

	private VolleySingleton(Context context) {
		// The application context keeps the queue from holding on to whichever activity called
		// first.
		mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		// The unit is bytes because sizeOf returns bytes; a 64 MB heap limit gives an 8 MB cache.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
		mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	public static synchronized VolleySingleton getInstance(Context context) {
		if (instance == null) {
			instance = new VolleySingleton(context);
		}
		return instance;
	}

	public RequestQueue getRequestQueue() {
		return mRequestQueue;
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
	}
}

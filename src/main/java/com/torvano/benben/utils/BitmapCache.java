/*
 * Keeps decoded thumbnails in a memory cache bounded by bytes and loads misses on a shared
 * two-thread pool. displayBitmap checks the cache first and answers at once on a hit. On a miss it
 * blanks the view, decodes thumbPath or else path in the background, caches any result and posts
 * the callback to the main thread, where the bitmap may be null if both decodes failed.
 */
package com.torvano.benben.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Memory cache of picker thumbnails. Bitmaps decode on a background thread and reach the
 * ImageCallback on the main thread, with the image path as params[0].
 */
public class BitmapCache {
	static final String TAG = "BitmapCache";
	/** Longest side of a thumbnail decoded from the full image, at most. */
	static final int THUMB_SIZE = 512;
	static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

	final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Capacity is an eighth of the heap limit in bytes, because sizeOf counts bytes: a 256 MB
	 * limit gives 32 MB, about 32 bitmaps of 512x512 at 4 bytes a pixel.
	 */
	final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	/** Shows the thumbnail (thumbPath if it exists, else path scaled down) through callback. */
	public void displayBitmap(final ImageView imageView, final String thumbPath, final String path,
			final ImageCallback callback) {
		if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(path)) {
			Log.e(TAG, "no paths given");
			return;
		}
		// When thumbPath is given it is the key even if the bitmap later comes from path, so both
		// routes share one entry.
		final String key = TextUtils.isEmpty(thumbPath) ? path : thumbPath;
		Bitmap cached = cache.get(key);
		if (cached != null) {
			if (callback != null) {
				callback.imageLoad(imageView, cached, path);
			}
			return;
		}
		imageView.setImageBitmap(null);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				if (!TextUtils.isEmpty(thumbPath) && new File(thumbPath).exists()) {
					bitmap = BitmapFactory.decodeFile(thumbPath);
				}
				if (bitmap == null && !TextUtils.isEmpty(path)) {
					try {
						bitmap = ImageCache.decodeBitmap(path, THUMB_SIZE);
					} catch (IOException e) {
						Log.w(TAG, "cannot read " + path, e);
					}
				}
				if (bitmap != null) {
					cache.put(key, bitmap);
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.imageLoad(imageView, result, path);
						}
					}
				});
			}
		});
	}
}

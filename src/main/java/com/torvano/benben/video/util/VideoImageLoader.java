/*
 * display checks an LruCache that holds up to 32 bitmaps, since no sizeOf is given. On a miss it
 * queues a task on a two-thread pool. Each task waits on pauseLock while pauseWork is set, builds
 * a MINI_KIND video thumbnail, and crops it to an imageSize square when imageSize is positive. It
 * then caches the result and posts it to the main thread. setPauseWork(false) wakes all waiting
 * tasks.
 */
package com.torvano.benben.video.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Video thumbnails for the video grid: made off the main thread (held back while work is paused,
 * e.g. during a fling), kept in memory, shown in the view still tagged with their path.
 */
public class VideoImageLoader {
	final ExecutorService executor = Executors.newFixedThreadPool(2);
	final Handler handler = new Handler(Looper.getMainLooper());
	final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);
	final Object pauseLock = new Object();
	boolean pauseWork = false;
	int imageSize;

	public VideoImageLoader(int imageSize) {
		this.imageSize = imageSize;
	}

	public void setImageSize(int size) {
		imageSize = size;
	}

	public void setPauseWork(boolean pause) {
		synchronized (pauseLock) {
			pauseWork = pause;
			if (!pause) {
				pauseLock.notifyAll();
			}
		}
	}

	public void display(final String path, final ImageView imageView) {
		if (path == null) {
			return;
		}
		Bitmap cached = cache.get(path);
		// The tag records the latest path asked for this view. A grid cell reused for another
		// video while a thumbnail was being built therefore does not show the old image.
		imageView.setTag(path);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		executor.execute(new Runnable() {

			@Override
			public void run() {
				synchronized (pauseLock) {
					while (pauseWork) {
						try {
							pauseLock.wait();
						} catch (InterruptedException e) {
							// An interrupted task gives up without building a thumbnail.
							return;
						}
					}
				}
				Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
				if (thumbnail != null && imageSize > 0) {
					thumbnail = ThumbnailUtils.extractThumbnail(thumbnail, imageSize, imageSize);
				}
				if (thumbnail == null) {
					return;
				}
				cache.put(path, thumbnail);
				final Bitmap result = thumbnail;
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (path.equals(imageView.getTag())) {
							imageView.setImageBitmap(result);
						}
					}
				});
			}
		});
	}
}

// Stand-in for obfuscated Universal Image Loader com.b.a.b.g_2 = ImageLoader, handing on to the real singleton:
// static a() getInstance, a(h) init, a(url, view[, listener]) displayImage, b() isInited, c() clearMemoryCache,
// d() clearDiskCache, f() stop. Displaying before init first initialises UIL with its default configuration.
package com.b.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.b.a.b.a.b_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class g_2 {
	private static final g_2 instance = new g_2();
	private final ImageLoader real = ImageLoader.getInstance();

	public static g_2 a() {
		return instance;
	}

	public void a(h config) {
		real.init(config.real);
	}

	public void a(String uri, ImageView imageView) {
		ensureInited(imageView);
		real.displayImage(uri, imageView);
	}

	public void a(String uri, ImageView imageView, final com.b.a.b.f.a_2 listener) {
		ensureInited(imageView);
		real.displayImage(uri, imageView, listener == null ? null : new ImageLoadingListener() {
			public void onLoadingStarted(String imageUri, View view) {
				listener.a(imageUri, view);
			}

			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				listener.a(imageUri, view, new b_2(failReason));
			}

			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				listener.a(imageUri, view, loadedImage);
			}

			public void onLoadingCancelled(String imageUri, View view) {
				listener.b(imageUri, view);
			}
		});
	}

	public boolean b() {
		return real.isInited();
	}

	public void c() {
		if (real.isInited()) {
			real.clearMemoryCache();
		}
	}

	public void d() {
		if (real.isInited()) {
			real.clearDiskCache();
		}
	}

	public void f() {
		if (real.isInited()) {
			real.stop();
		}
	}

	private void ensureInited(ImageView view) {
		synchronized (real) {
			if (!real.isInited()) {
				real.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
			}
		}
	}
}

// Stand-in for com.image.loader.core.AsyncImageLoader: loads an image URL into an ImageView through Universal
// Image Loader, first initialising UIL with its default configuration if nothing has yet.
package com.image.loader.core;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class AsyncImageLoader {
	private static final AsyncImageLoader instance = new AsyncImageLoader();

	public static AsyncImageLoader getInstance() {
		return instance;
	}

	public void displayImage(String url, ImageView imageView) {
		ImageLoader loader = ImageLoader.getInstance();
		synchronized (loader) {
			if (!loader.isInited()) {
				loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
			}
		}
		loader.displayImage(url, imageView);
	}
}

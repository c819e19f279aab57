// Stand-in for xUtils 2 BitmapUtils: loads images with Universal Image Loader (ImageView: displayImage;
// other views: the bitmap becomes the background).
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class BitmapUtils {
	private final Context context;

	public BitmapUtils(Context context) {
		this.context = context;
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	public void display(View view, String url) {
		display(view, url, new BitmapDisplayConfig());
	}

	public void display(final View view, String url, final BitmapDisplayConfig config) {
		// Images load and cache through Universal Image Loader's own memory and disk caches, not
		// the caches of xUtils. The config's priority is not used.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.showImageOnLoading(config.getLoadingDrawable()).showImageOnFail(config.getLoadFailedDrawable())
				.bitmapConfig(config.getBitmapConfig()).build();
		if (view instanceof ImageView) {
			ImageLoader.getInstance().displayImage(url, (ImageView) view, options);
			return;
		}
		ImageLoader.getInstance().loadImage(url, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View v) {
				setBackground(config.getLoadingDrawable());
			}

			@Override
			public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
				setBackground(config.getLoadFailedDrawable());
			}

			@Override
			public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
				setBackground(new BitmapDrawable(context.getResources(), bitmap));
			}

			private void setBackground(Drawable d) {
				if (d != null) view.setBackground(d);
			}
		});
	}

	/** Drops the image of this url from the memory and disk caches. */
	public void clearCache(String url) {
		ImageLoader loader = ImageLoader.getInstance();
		MemoryCacheUtils.removeFromCache(url, loader.getMemoryCache());
		DiskCacheUtils.removeFromCache(url, loader.getDiskCache());
	}
}

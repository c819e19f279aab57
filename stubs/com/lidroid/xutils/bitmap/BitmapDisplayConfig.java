// Stand-in for xUtils 2 BitmapDisplayConfig: display options BitmapUtils hands on to Universal Image Loader.
package com.lidroid.xutils.bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.lidroid.xutils.task.Priority;

public class BitmapDisplayConfig {
	private Drawable loadingDrawable;
	private Drawable loadFailedDrawable;
	private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
	private Priority priority;

	public void setLoadingDrawable(Drawable d) { loadingDrawable = d; }
	public Drawable getLoadingDrawable() { return loadingDrawable; }
	public void setLoadFailedDrawable(Drawable d) { loadFailedDrawable = d; }
	public Drawable getLoadFailedDrawable() { return loadFailedDrawable; }
	public void setBitmapConfig(Bitmap.Config c) { bitmapConfig = c; }
	public Bitmap.Config getBitmapConfig() { return bitmapConfig; }
	/**
	 * The priority is stored but never read, so it has no effect. xUtils orders bitmap loads by
	 * it.
	 */
	public void setPriority(Priority p) { priority = p; }
}

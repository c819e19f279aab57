/*
 * Creates a view that fills its parent and uses centre crop, so the image covers the whole area.
 * The given ImageLoader is asked to load url into it, and the view is returned before the image
 * arrives. loadImage is the same call under another name.
 */
package com.torvano.benben.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Builds image views for banner carousels.
 */
public class ImageUtils {

	/** A full-size, center-cropped ImageView that imageLoader fills from url. */
	public static ImageView createImageView(Context context, String url, ImageLoader imageLoader) {
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageLoader.displayImage(url, imageView);
		return imageView;
	}

	public static ImageView loadImage(Context context, String url, ImageLoader imageLoader) { return createImageView(context, url, imageLoader); }
}

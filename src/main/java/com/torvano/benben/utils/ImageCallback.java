/*
 * Implementations receive the target view, the loaded bitmap and any extra values passed with the
 * request.
 */
package com.torvano.benben.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Receives a bitmap loaded by BitmapCache; params[0] is the image path it was loaded for.
 */
public interface ImageCallback {
	void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
}

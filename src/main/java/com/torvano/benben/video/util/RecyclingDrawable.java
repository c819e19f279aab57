/*
 * The method is synchronized so that the count change and the recycle check happen together.
 * hasBeenDisplayed stops a release call from recycling a drawable that no view has shown yet. For
 * example, if two views show the drawable and one releases it, the count is 1 and the bitmap
 * survives.
 */
package com.torvano.benben.video.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A BitmapDrawable that counts the views displaying it and recycles its bitmap once it has been
 * displayed and no view displays it any more.
 */
public class RecyclingDrawable extends BitmapDrawable {
	int displayCount = 0;
	boolean hasBeenDisplayed = false;

	public RecyclingDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}

	/** Called with true when a view starts displaying this drawable and false when it stops. */
	public synchronized void setDisplayed(boolean isDisplayed) {
		if (isDisplayed) {
			displayCount++;
			hasBeenDisplayed = true;
		} else {
			displayCount--;
		}
		Bitmap bitmap = getBitmap();
		if (displayCount <= 0 && hasBeenDisplayed && bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}

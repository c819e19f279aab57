/*
 * Fades in each loaded image the first time its address is displayed. It remembers the addresses
 * in a set, which release() empties.
 */
package com.torvano.duobao.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Image-loading listener of the record lists: an image shown for the first time fades in; later
 * shows of the same address (recycled rows) appear at once. release() forgets the addresses.
 */
public class RecordViewHelper extends SimpleImageLoadingListener {

	/**
	 * Holds the addresses already faded in; the set is shared by every view this listener serves.
	 */
	private final Set<String> displayed = Collections.synchronizedSet(new HashSet<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// add returns false for an address already in the set, so only the first successful load
		// of that address animates. Failed loads (null bitmap) and targets that are not ImageViews
		// are skipped.
		if (loadedImage != null && view instanceof ImageView && displayed.add(imageUri)) {
			AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
			fadeIn.setDuration(500);
			view.startAnimation(fadeIn);
		}
	}

	public void release() {
		displayed.clear();
	}
}

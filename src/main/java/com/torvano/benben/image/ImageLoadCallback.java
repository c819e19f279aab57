/*
 * Image loading listener for the image detail fragment. The progress bar is shown from start to
 * finish. A failure shows a toast. A success refits the new bitmap through the fragment's attacher
 * so zoom starts from the fitted size.
 */
package com.torvano.benben.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the fragment's progress bar while its image loads, then fits the image to the view.
 */
class ImageLoadCallback extends SimpleImageLoadingListener {
	final ImageDetailFragment fragment;

	ImageLoadCallback(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		fragment.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		fragment.progressBar.setVisibility(View.GONE);
		// getActivity() is null after the fragment is detached, so the toast is skipped.
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), "图片加载失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		fragment.progressBar.setVisibility(View.GONE);
		// update() refits to the newly set drawable and resets any zoom applied to the previous
		// image.
		fragment.attacher.update();
	}
}

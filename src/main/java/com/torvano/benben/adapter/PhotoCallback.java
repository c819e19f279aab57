/*
 * Receives loaded bitmaps for photo rows and applies each only when the first extra argument
 * equals the image view's tag.
 */
package com.torvano.benben.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.torvano.benben.utils.ImageCallback;

class PhotoCallback implements ImageCallback{
	final PhotoAdapter owner;

	PhotoCallback(PhotoAdapter owner) {
		this.owner = owner;
	}

	// 只有与图片控件当前标记一致的结果才会显示
	@Override
	public void imageLoad(ImageView image, Bitmap bmp, Object... params) {
		if (image != null && bmp != null) {
			// params needs at least one element that is a String or null, or this line throws.
			String url = (String) params[0];

			if (url != null && url.equals((String) image.getTag())) {
				image.setImageBitmap(bmp);
			} else
				Log.e(owner.tag, "callback, bmp not match");
		} else
			Log.e(owner.tag, "callback, bmp null");
	}

}

/*
 * Receives loaded bitmaps for album rows and applies each one only to the ImageView whose tag
 * equals the first extra argument.
 */
package com.torvano.benben.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.torvano.benben.utils.ImageCallback;

class AlbumCallback implements ImageCallback{
	
	final AlbumAdapter owner;

	AlbumCallback(AlbumAdapter owner) {
		this.owner = owner;
	}

	// 只有与图片控件当前标记一致的结果才会显示
	@Override
	public void imageLoad(ImageView image, Bitmap bmp, Object... params) {
		if (image != null && bmp != null) {
			// params must hold at least one element that is a String or null; otherwise the index
			// or the cast throws.
			String url = (String) params[0];

			if (url != null && url.equals((String) image.getTag())) {
				image.setImageBitmap(bmp);
			} else
				Log.e(owner.tag, "callback, bmp not match");
		} else
			Log.e(owner.tag, "callback, bmp null");
	}

}

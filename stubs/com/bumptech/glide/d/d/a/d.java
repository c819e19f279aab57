// Stand-in for obfuscated Glide 3 com.bumptech.glide.d.d.a.d = BitmapTransformation: a plain subclass of the real
// one, so a transformation built on it goes both into the obfuscated chain (f_2) and the real Glide's transform(...).
// Subclasses implement the real transform(BitmapPool, Bitmap, int, int) and getId() (no project class overrides an
// obfuscated name).
package com.bumptech.glide.d.d.a;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public abstract class d extends BitmapTransformation {
	public d(Context context) {
		super(context);
	}
}

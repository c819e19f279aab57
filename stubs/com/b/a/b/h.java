// Stand-in for obfuscated Universal Image Loader com.b.a.b.h = ImageLoaderConfiguration; holds the real one.
package com.b.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class h {
	final ImageLoaderConfiguration real;

	h(ImageLoaderConfiguration real) {
		this.real = real;
	}
}

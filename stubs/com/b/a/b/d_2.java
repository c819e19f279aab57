// Stand-in for obfuscated Universal Image Loader com.b.a.b.d_2 = DisplayImageOptions; holds the real one.
package com.b.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class d_2 {
	final DisplayImageOptions real;

	d_2(DisplayImageOptions real) {
		this.real = real;
	}
}

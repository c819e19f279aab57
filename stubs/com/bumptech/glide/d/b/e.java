// Stand-in for obfuscated Glide 3 com.bumptech.glide.d.b.e = DiskCacheStrategy; each constant names the real one.
package com.bumptech.glide.d.b;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public enum e {
	ALL(DiskCacheStrategy.ALL);

	public final DiskCacheStrategy real;

	e(DiskCacheStrategy real) {
		this.real = real;
	}
}

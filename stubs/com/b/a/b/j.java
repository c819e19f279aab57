// Stand-in for obfuscated Universal Image Loader com.b.a.b.j = ImageLoaderConfiguration.Builder, handing on to
// the real builder: a(d_2) defaultDisplayImageOptions, a(int) diskCacheSize (bytes), b(int) diskCacheFileCount,
// a() denyCacheImageMultipleSizesInMemory, b() build.
package com.b.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class j {
	private final ImageLoaderConfiguration.Builder real;

	public j(Context context) {
		real = new ImageLoaderConfiguration.Builder(context);
	}

	public j a(d_2 options) {
		real.defaultDisplayImageOptions(options.real);
		return this;
	}

	public j a(int diskCacheSize) {
		real.diskCacheSize(diskCacheSize);
		return this;
	}

	public j b(int diskCacheFileCount) {
		real.diskCacheFileCount(diskCacheFileCount);
		return this;
	}

	public j a() {
		real.denyCacheImageMultipleSizesInMemory();
		return this;
	}

	public h b() {
		return new h(real.build());
	}
}

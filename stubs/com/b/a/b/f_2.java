// Stand-in for obfuscated Universal Image Loader com.b.a.b.f_2 = DisplayImageOptions.Builder, handing on to the
// real builder: b(int) showImageOnLoading, c(int) showImageOnFail, a(boolean) cacheInMemory,
// b(boolean) cacheOnDisk, a() build.
package com.b.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class f_2 {
	private final DisplayImageOptions.Builder real = new DisplayImageOptions.Builder();

	public f_2 b(int loadingImageRes) {
		real.showImageOnLoading(loadingImageRes);
		return this;
	}

	public f_2 c(int failImageRes) {
		real.showImageOnFail(failImageRes);
		return this;
	}

	public f_2 a(boolean cacheInMemory) {
		real.cacheInMemory(cacheInMemory);
		return this;
	}

	public f_2 b(boolean cacheOnDisk) {
		real.cacheOnDisk(cacheOnDisk);
		return this;
	}

	public d_2 a() {
		return new d_2(real.build());
	}
}

// Stand-in for obfuscated Universal Image Loader com.b.a.b.a.b_2 = FailReason; a() = getType().
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b_2 {
	private final FailReason real;

	public b_2(FailReason real) {
		this.real = real;
	}

	public FailReason.FailType a() {
		return real.getType();
	}
}

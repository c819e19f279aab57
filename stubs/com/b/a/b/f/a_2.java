// Stand-in for obfuscated Universal Image Loader com.b.a.b.f.a_2 = ImageLoadingListener: a(uri, view) started,
// a(uri, view, failReason) failed, a(uri, view, bitmap) complete, b(uri, view) cancelled.
package com.b.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.a.b_2;

public interface a_2 {
	void a(String imageUri, View view);

	void a(String imageUri, View view, b_2 failReason);

	void a(String imageUri, View view, Bitmap loadedImage);

	void b(String imageUri, View view);
}

/*
 * Shows ImageGridFragment full-screen in this activity's content view; the fragment sets this
 * activity's result and finishes it.
 */
package com.torvano.benben.activity;

import android.os.Bundle;

/**
 * Hosts ImageGridFragment: pick a video from the device or record one; the result goes back to
 * the caller ("path", "dur").
 */
public class ImageGridActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on a fresh start: after recreation the fragment manager restores the existing
		// fragment, and adding again would stack a second grid.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new ImageGridFragment(), "ImageGridFragment").commit();
		}
	}
}

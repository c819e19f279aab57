/*
 * Callback that PhotoAttacher fires on a confirmed single tap, outside a double tap, with the tap
 * point in view coordinates.
 */
package com.torvano.benben.photoview;

import android.view.View;

/**
 * Told about a single tap on a view managed by PhotoAttacher; x and y are in view coordinates.
 */
public interface OnViewTapListener {
	void onViewTap(View view, float x, float y);
}

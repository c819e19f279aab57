/*
 * The callback that NotifyingScrollView calls with itself and its new and old x and y offsets.
 */
package com.torvano.benben.view;

import android.widget.ScrollView;

/**
 * Told of every scroll position change of a NotifyingScrollView.
 */
public interface OnScrollChangedListener {

	void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt);
}

/*
 * Passes each scroll position change to one optional listener, handing over itself together with
 * the new and old offsets.
 */
package com.torvano.benben.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll changes to an OnScrollChangedListener.
 */
public class NotifyingScrollView extends ScrollView {

	private OnScrollChangedListener listener;

	public NotifyingScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Only one listener is kept: setting another replaces it, and setting null stops the
		// reports.
		if (listener != null) {
			listener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}
}

/*
 * Scrolls single-line text endlessly by always claiming focus, which a marquee otherwise needs.
 */
package com.torvano.benben.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A single-line TextView that scrolls its text endlessly (marquee) without needing focus.
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// A repeat limit of -1 repeats the marquee forever.
		setMarqueeRepeatLimit(-1);
		setSelected(true);
	}

	/**
	 * Always reporting focus keeps the marquee running even while another view holds focus.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}

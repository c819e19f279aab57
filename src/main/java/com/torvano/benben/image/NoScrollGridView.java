/*
 * A GridView that measures to the full height of its content, so it can sit inside a list row and
 * show every image without scrolling itself.
 */
package com.torvano.benben.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	public NoScrollGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Let the grid take as much height as its content needs so it does not scroll
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

		// Integer.MAX_VALUE >> 2 is the largest size the 30-bit size field of a MeasureSpec can
		// hold, the top two bits carrying the mode, so AT_MOST with it lets every row be measured.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}

/*
 * A plain ProgressBar that takes its look from the layout attributes and adds no behaviour of its
 * own.
 */
package com.torvano.benben.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinning indicator shown while a background load runs; shown and hidden with setVisibility.
 */
public class LoadingView extends ProgressBar {

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

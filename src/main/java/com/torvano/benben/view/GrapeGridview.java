/*
 * Adds nothing to MyGridView except the two-argument constructor, so layouts can inflate it under
 * this name.
 */
package com.torvano.benben.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A GridView that shows all its rows, for use inside a list row.
 */
public class GrapeGridview extends MyGridView {

	public GrapeGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

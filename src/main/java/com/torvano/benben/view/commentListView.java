/*
 * Adds nothing to MyScrowllListView, so it too measures tall enough to show every row.
 */
package com.torvano.benben.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The comment list under a friends-circle post: a ListView that shows all its rows inside the outer list.
 */
public class commentListView extends MyScrowllListView {

	public commentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

/*
 * Adds nothing to NoScrollGridView; it only gives that grid a name in this package for use in
 * layouts.
 */
package com.torvano.benben.view;

import android.content.Context;
import android.util.AttributeSet;

import com.torvano.benben.image.NoScrollGridView;

/**
 * A GridView that shows all its rows, for use inside a ScrollView.
 */
public class MyGridView extends NoScrollGridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

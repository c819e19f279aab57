/*
 * A Chronometer that keeps ticking while its window is hidden; the three constructors only pass
 * through to the base class.
 */
package com.torvano.benben.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;

public class MyChronometer extends Chronometer {
	
	public MyChronometer(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}

	public MyChronometer(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}

	public MyChronometer(Context context) {
	    super(context);
	}

	// Always reports the window as visible so the chronometer keeps running
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
	    super.onWindowVisibilityChanged(View.VISIBLE);
	}
}

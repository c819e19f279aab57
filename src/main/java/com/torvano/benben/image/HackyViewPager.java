/*
 * Serves as the pager of ImagePagerActivity; paging comes unchanged from ViewPager, and only the
 * interception step is guarded.
 */
package com.torvano.benben.image;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * ViewPager that swallows the IllegalArgumentException and
 * ArrayIndexOutOfBoundsException that can be thrown while intercepting
 * touch events, and treats them as "not intercepted".
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HackyViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false after an exception leaves the event to the child view instead of the
		// pager; onTouchEvent is inherited unchanged, so only interception is wrapped.
		try {
			return super.onInterceptTouchEvent(event);
		} catch (IllegalArgumentException e) {
			Log.e("HackyViewPager", "hacky viewpager error1");
			return false;

		} catch (ArrayIndexOutOfBoundsException e) {
			Log.e("HackyViewPager", "hacky viewpager error2");
			return false;
		}

	}
}

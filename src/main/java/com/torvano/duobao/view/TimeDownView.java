/*
 * Counts down whole seconds by posting itself to its own message queue, and shows HH:MM:SS on each
 * tick.
 */
package com.torvano.duobao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A countdown TextView: setTime(seconds left), then run() shows HH:MM:SS and ticks once a second
 * down to 00:00:00.
 */
public class TimeDownView extends TextView implements Runnable {

	private long seconds;
	private boolean running;

	public TimeDownView(Context context) {
		super(context);
	}

	public TimeDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeDownView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The seconds left; a running countdown goes on from the new value. */
	public void setTime(long seconds) {
		// Negative values are clamped to 0, which shows 00:00:00.
		this.seconds = Math.max(seconds, 0);
		show();
	}

	public boolean isRunning() {
		return running;
	}

	/** Starts the countdown (or takes one tick of it). */
	@Override
	public void run() {
		// Removing any pending tick first means that calling run on a running countdown does not
		// start a second chain of ticks.
		removeCallbacks(this);
		show();
		if (seconds > 0) {
			running = true;
			// The value is decremented after it is displayed, so a start from 3 shows 3, 2, 1 and
			// 0 one second apart and then stops.
			seconds--;
			postDelayed(this, 1000);
		} else {
			running = false;
		}
	}

	private void show() {
		// Hours are not wrapped: 3725 s shows 01:02:05, and 360000 s shows 100:00:00.
		setText(String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(this);
		// A detached countdown stops and reports that it is not running; run must be called again
		// to resume it.
		running = false;
		super.onDetachedFromWindow();
	}
}

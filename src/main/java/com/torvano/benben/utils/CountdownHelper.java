/*
 * Runs a countdown that ticks once per second on the main thread. setTime stores the seconds.
 * start draws at once, and run then reposts itself through the handler until the count reaches
 * zero. The object itself is the posted Runnable, so removeCallbacks(this) in start cancels a
 * pending tick before a new countdown begins.
 */
package com.torvano.benben.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * 揭晓倒计时: 每秒刷新 时:分:秒, 到0时隐藏时间并显示"揭晓中".
 */
public class CountdownHelper implements Runnable {

	private final TextView hoursText, minutesText, secondsText, labelText, colon1, colon2;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long remaining; // 剩余秒数

	public CountdownHelper(TextView hoursText, TextView minutesText, TextView secondsText,
			TextView labelText, TextView colon1, TextView colon2) {
		this.hoursText = hoursText;
		this.minutesText = minutesText;
		this.secondsText = secondsText;
		this.labelText = labelText;
		this.colon1 = colon1;
		this.colon2 = colon2;
	}

	public void setTime(long seconds) {
		// A negative input is clamped to 0, so start goes straight to the finished state.
		remaining = Math.max(0, seconds);
	}

	public void start() {
		handler.removeCallbacks(this);
		run();
	}

	@Override
	public void run() {
		// For 3725 seconds the fields show 01, 02 and 05. Hours are 3725/3600, minutes are 125/60
		// and seconds are 3725%60.
		hoursText.setText(String.format("%02d", remaining / 3600));
		minutesText.setText(String.format("%02d", remaining % 3600 / 60));
		secondsText.setText(String.format("%02d", remaining % 60));
		if (remaining > 0) {
			remaining--;
			handler.postDelayed(this, 1000);
		} else {
			for (View v : new View[] { hoursText, minutesText, secondsText, colon1, colon2 }) {
				v.setVisibility(View.GONE);
			}
			labelText.setText("揭晓中");
		}
	}
}

/*
 * Turns a list of winning records into announcement texts and cycles them through a TextSwitcher,
 * using itself as a Runnable posted to its own queue. setRecords rebuilds the texts and shows the
 * first one at once. Each run shows the next text and reposts itself every INTERVAL ms while there
 * is more than one text. Attaching the view restarts the timer, detaching stops it, and setText
 * replaces the rolling with a fixed line.
 */
package com.torvano.duobao.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.torvano.duobao.model.RecordEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The winners' announcement line: a TextSwitcher that rolls through "恭喜 name 获得 goods" texts,
 * one every few seconds, each sliding up in place of the last.
 */
public class MyTextSwitcher extends TextSwitcher implements ViewSwitcher.ViewFactory, Runnable {

	/**
	 * Three seconds between texts; the 500 ms slide happens within that time.
	 */
	private static final long INTERVAL = 3000;

	private final List<String> texts = new ArrayList<String>();
	/**
	 * Counts the texts shown so far. It is used modulo the list size, so it never needs to be
	 * reset to wrap around.
	 */
	private int index;

	public MyTextSwitcher(Context context) {
		super(context);
		init();
	}

	public MyTextSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setFactory(this);
		// The new text enters from one full height below and the old one leaves one full height
		// upward, so the line appears to roll up.
		setInAnimation(slide(1f, 0f));
		setOutAnimation(slide(0f, -1f));
	}

	private Animation slide(float fromY, float toY) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(500);
		return animation;
	}

	@Override
	public View makeView() {
		TextView textView = new TextView(getContext());
		textView.setSingleLine(true);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		textView.setTextColor(Color.parseColor("#666666"));
		return textView;
	}

	/** As ViewSwitcher's, but read through getDisplayedChild() (Robolectric's ViewAnimator keeps its own index). */
	@Override
	public View getNextView() {
		return getChildAt(getDisplayedChild() == 0 ? 1 : 0);
	}

	/** Shows the records' texts in turn; an empty or null list stops the rolling. */
	public void setRecords(List<RecordEntry> records) {
		// Cancels any pending tick first, so repeated calls never leave two timers running.
		removeCallbacks(this);
		texts.clear();
		index = 0;
		if (records != null) {
			for (RecordEntry record : records) {
				texts.add(describe(record));
			}
		}
		if (!texts.isEmpty()) {
			// Shows the first text immediately instead of waiting INTERVAL.
			run();
		}
	}

	/** A fixed text; stops the rolling. */
	@Override
	public void setText(CharSequence text) {
		// Clearing the texts also keeps onAttachedToWindow from restarting the timer and makes any
		// later run return without showing anything.
		removeCallbacks(this);
		texts.clear();
		super.setText(text);
	}

	private static String describe(RecordEntry record) {
		String name = "";
		// The nickname is preferred, then the member name; missing parts become empty strings. For
		// example, a record with no goods gives "恭喜 name 获得 ".
		if (record.memberInfo != null) {
			name = !TextUtils.isEmpty(record.memberInfo.memberNickname) ? record.memberInfo.memberNickname
					: (record.memberInfo.memberName == null ? "" : record.memberInfo.memberName);
		}
		String goods = record.goodsInfo == null || record.goodsInfo.goodsName == null ? "" : record.goodsInfo.goodsName;
		return "恭喜 " + name + " 获得 " + goods;
	}

	@Override
	public void run() {
		if (texts.isEmpty()) {
			return;
		}
		// Calls the superclass's setText, because this class's override would stop the rolling.
		// For example, with 3 texts, index 4 shows texts[1].
		super.setText(texts.get(index % texts.size()));
		index++;
		// A single text is shown once and is not reposted.
		if (texts.size() > 1) {
			postDelayed(this, INTERVAL);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// After a reattach, the rolling continues from the next text. Removing any pending tick
		// first avoids a second timer.
		removeCallbacks(this);
		if (texts.size() > 1) {
			postDelayed(this, INTERVAL);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the timer while the view is detached, so no tick runs on a view that is off the
		// window.
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}
}

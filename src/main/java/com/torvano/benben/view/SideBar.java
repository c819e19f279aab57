/*
 * Draws the 27 index letters in equal vertical slots and turns touches into letter choices. Each
 * touch event maps its y position to a slot; when the slot changes, the view tells the listener
 * and shows the letter in the overlay. The chosen field links touch handling to drawing: the
 * chosen letter is drawn highlighted and bold until the finger lifts, and every event triggers a
 * redraw.
 */
package com.torvano.benben.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The vertical A-Z,# index at the side of a list: touching or dragging over it reports the letter
 * under the finger and shows it in the overlay TextView.
 */
public class SideBar extends View {

	/** Told each time the touched letter changes. */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener listener;
	private TextView textView;
	/**
	 * -1 means no letter is chosen. It is reset to -1 when the finger lifts, so touching the same
	 * letter again reports it anew.
	 */
	private int chosen = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	/** The overlay that shows the touched letter in large type. */
	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		// The height is split evenly among the letters; for example, 540 px gives 20 px per
		// letter.
		float slot = (float) getHeight() / LETTERS.length;
		// The text size is 80% of the slot, capped at 12 sp, so letters neither overlap in a short
		// bar nor grow large in a tall one.
		paint.setTextSize(Math.min(slot * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == chosen ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
			paint.setFakeBoldText(i == chosen);
			// Shifting the baseline by half of (ascent + descent) centres each letter vertically
			// in its slot.
			canvas.drawText(LETTERS[i], width / 2f, slot * i + slot / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Maps the y position to a slot. With a height of 540 px, y = 45 gives 45 / 540 * 27 =
		// 2.25, which truncates to 2, the letter C.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		// Lifting or cancelling clears the highlight and hides the overlay, without reporting to
		// the listener.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.TRANSPARENT);
			chosen = -1;
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			setBackgroundColor(0x22000000);
			// A letter is reported only when the touch moves into a different valid slot, so
			// dragging within one letter reports once, and indices outside the array are ignored.
			if (index != chosen && index >= 0 && index < LETTERS.length) {
				chosen = index;
				if (listener != null) {
					listener.onTouchingLetterChanged(LETTERS[index]);
				}
				if (textView != null) {
					textView.setText(LETTERS[index]);
					textView.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
		invalidate();
		// Consuming every event keeps the whole gesture, including the drag and the lift, coming
		// to this view.
		return true;
	}
}

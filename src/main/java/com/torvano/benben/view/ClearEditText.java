/*
 * Keeps the right compound drawable in step with focus and text. The constructor takes the
 * layout's right drawable, or a system close icon, and sizes it to 1.2 times the text size.
 * onTextChanged and onFocusChanged both call updateClearIcon, which adds or removes the icon and
 * keeps the other three drawables.
 */
package com.torvano.benben.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear icon at its right end, shown while it has focus and text; a tap on the
 * icon empties the field.
 */
public class ClearEditText extends EditText {

	private Drawable clearIcon;
	/**
	 * Stays false while EditText's constructor sets the initial text, so updateClearIcon does
	 * nothing before clearIcon is assigned.
	 */
	private boolean ready;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = getContext().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		}
		int size = (int) (getTextSize() * 1.2f);
		clearIcon.setBounds(0, 0, size, size);
		ready = true;
		updateClearIcon();
	}

	private void updateClearIcon() {
		if (!ready) {
			return;
		}
		Drawable[] d = getCompoundDrawables();
		boolean show = hasFocus() && length() > 0;
		setCompoundDrawables(d[0], d[1], show ? clearIcon : null, d[3]);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		updateClearIcon();
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateClearIcon();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A tap counts only on ACTION_UP while the icon is shown, inside the strip between the end
		// of the text area and the right padding. That strip is the area that getTotalPaddingRight
		// adds for the drawable.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getTotalPaddingRight()
				&& event.getX() <= getWidth() - getPaddingRight()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}

/*
 * Every setText call stores the text as fullText and then lets updateText choose what to show.
 * updateText sets updating so that its own setText calls reach TextView directly and leave
 * fullText unchanged. With maxLength 100, a collapsed 150-character text shows its first 100
 * characters plus "...".
 */
package com.torvano.benben.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows only the first maxLength characters of its text while collapsed.
 * Callers flip collapsed and call updateText().
 */
public class ExpandableTextView extends TextView {

	private static final int LIMIT = 100;

	public int maxLength = LIMIT;
	/** The same limit, under the name FriendsCircleAdapter reads. */
	public int collapsedLength = LIMIT;
	public boolean collapsed = true;
	/** The whole text last given to setText. */
	public String fullText;

	private boolean updating;

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Runs after the fields are set. Text from the layout, stored in fullText while maxLength
		// was still 0, is therefore shown truncated.
		updateText();
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (updating) {
			super.setText(text, type);
			return;
		}
		fullText = text == null ? "" : text.toString();
		// Called by TextView's own constructor before this class's fields are set.
		if (maxLength == 0) {
			super.setText(text, type);
		} else {
			updateText();
		}
	}

	public void updateText() {
		if (fullText == null) {
			fullText = "";
		}
		updating = true;
		if (collapsed && fullText.length() > maxLength) {
			setText(fullText.substring(0, maxLength) + "...");
		} else {
			setText(fullText);
		}
		updating = false;
	}
}

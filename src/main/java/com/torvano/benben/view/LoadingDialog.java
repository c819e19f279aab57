/*
 * Builds a modal progress dialog entirely in code, with no title bar: a vertical layout holds a
 * spinner above an optional message line. The message is set once, during construction. An empty
 * or null message hides the text line, so only the spinner shows.
 */
package com.torvano.benben.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal dialog: a spinning ProgressBar over a message, built in code.
 */
public class LoadingDialog extends Dialog {

	private final TextView messageView;

	public LoadingDialog(Context context, String message) {
		this(context, 0, message);
	}

	public LoadingDialog(Context context, int theme, String message) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The padding is 16 dp converted to pixels. For example, density 2 gives 32 px, and the
		// message sits half of that (16 px) below the spinner.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(context));
		messageView = new TextView(context);
		messageView.setGravity(Gravity.CENTER);
		messageView.setPadding(0, padding / 2, 0, 0);
		layout.addView(messageView);
		setContentView(layout);
		// Taps outside the dialog leave it open. The back key still cancels it, because Dialog's
		// default cancelable flag is not changed.
		setCanceledOnTouchOutside(false);
		setMessage(message);
	}

	private void setMessage(String message) {
		messageView.setText(message);
		messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
	}
}

package com.easemob.easeui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for EaseUI 2.x EaseAlertDialog: a message with OK (and optionally Cancel), built in code. */
public class EaseAlertDialog extends Dialog {
	private final Bundle bundle;
	private final AlertDialogUser user;

	public interface AlertDialogUser {
		void onResult(boolean confirmed, Bundle bundle);
	}

	public EaseAlertDialog(Context context, int msgId) {
		this(context, null, context.getString(msgId), null, null, false);
	}

	public EaseAlertDialog(Context context, String msg) {
		this(context, null, msg, null, null, false);
	}

	public EaseAlertDialog(Context context, String title, String msg, Bundle bundle, AlertDialogUser user, boolean showCancel) {
		super(context);
		this.bundle = bundle;
		this.user = user;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		if (title != null) {
			TextView titleView = new TextView(context);
			titleView.setText(title);
			titleView.setTextSize(18);
			root.addView(titleView);
		}
		TextView msgView = new TextView(context);
		msgView.setText(msg);
		msgView.setPadding(0, pad / 2, 0, pad / 2);
		root.addView(msgView);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setGravity(Gravity.END);
		if (showCancel) {
			buttons.addView(button(context, android.R.string.cancel, false));
		}
		buttons.addView(button(context, android.R.string.ok, true));
		root.addView(buttons);
		setContentView(root);
	}

	private Button button(Context context, int textId, final boolean confirmed) {
		Button button = new Button(context);
		button.setText(textId);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				if (user != null) {
					user.onResult(confirmed, bundle);
				}
			}
		});
		return button;
	}
}

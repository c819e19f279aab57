/*
 * Dismisses the callback-type dialog, then passes the chosen item index and the number to
 * DialActivity.startCalling.
 */
package com.torvano.benben.activity;

import android.content.DialogInterface;

/**
 * 选择回拨方式后打开对应的回拨页面
 */
class CallTypeClickListener implements DialogInterface.OnClickListener {
	final DialActivity activity;
	final String number;

	CallTypeClickListener(DialActivity activity, String number) {
		this.activity = activity;
		this.number = number;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startCalling(which, number);
	}
}

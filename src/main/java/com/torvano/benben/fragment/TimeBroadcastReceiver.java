/*
 * Any broadcast this receiver is registered for makes the time fragment redraw its results via
 * showResultView. The intent's contents are ignored.
 */
package com.torvano.benben.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 列表/网格切换广播: 按SearchGoodShowActivity.isListType重新显示
 */
class TimeBroadcastReceiver extends BroadcastReceiver {

	final TimeFragment fragment;

	TimeBroadcastReceiver(TimeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.showResultView();
	}
}

/*
 * Forwards each message to the activity's handleResponse, holding the activity only through a weak
 * reference so a queued message does not keep a destroyed activity in memory; once the activity is
 * collected, messages are dropped.
 */
package com.torvano.duobao.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CurrentUserDbRecordHandler extends Handler {

	private final WeakReference<CurrentUserDbRecordActivity> activityRef;

	public CurrentUserDbRecordHandler(final CurrentUserDbRecordActivity activity) {
		this.activityRef = new WeakReference<CurrentUserDbRecordActivity>(
				activity);
	}

	@Override
	public void handleMessage(Message msg) {
		if (this.activityRef.get() != null)
			this.activityRef.get().handleResponse(msg);
	}
	
}

/*
 * Passes every message to the location activity's handleResponse through a weak reference, so a
 * queued message cannot keep a destroyed activity alive; messages that arrive after it is
 * collected are dropped.
 */
package com.torvano.duobao.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class DuobaoLocationHandler extends Handler {

	private final WeakReference<DuobaoLocationActivity> activityRef;

	public DuobaoLocationHandler(final DuobaoLocationActivity activity) {
		this.activityRef = new WeakReference<DuobaoLocationActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		if (this.activityRef.get() != null)
			this.activityRef.get().handleResponse(msg);
	}
}

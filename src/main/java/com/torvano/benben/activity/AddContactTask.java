/*
 * Sends a contact request off the UI thread: it shows the progress dialog through runOnUiThread,
 * waits two seconds, sends the request for the built user name with pendingText as second
 * argument, then posts ContactAddedRunnable on success or DismissErrorToastTask with any caught
 * exception.
 */
package com.torvano.benben.activity;

import android.os.SystemClock;

import com.easemob.chat.EMContactManager;
import com.torvano.benben.utils.AppUtils;

class AddContactTask implements Runnable {

	/**
	 * 持有者
	 */
	final AddContactClickListener listener;

	AddContactTask(AddContactClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			listener.activity.runOnUiThread(new ShowProgressRunnable(this));
			SystemClock.sleep(2000);
			String header = AppUtils.buildUserName(listener.activity.username, listener.activity.storeId);
			EMContactManager.getInstance().addContact(header, listener.activity.pendingText);
			listener.activity.runOnUiThread(new ContactAddedRunnable(this));
		} catch (final Exception e) {
			listener.activity.runOnUiThread(new DismissErrorToastTask(this, e));
		}
	}

}

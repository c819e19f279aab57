/*
 * Finishes a successful contact request on the UI thread: it closes the progress dialog, toasts
 * the sent message and, when ChatFragment's static status view exists, marks the request as
 * applied, hides the say-hello view and saves issayhello as 2.
 */
package com.torvano.benben.activity;

import android.view.View;
import android.widget.Toast;

import com.torvano.benben.R;
import com.torvano.benben.fragment.ChatFragment;

class ContactAddedRunnable implements Runnable{
	/**
	 * 持有者
	 */
	final AddContactTask task;
	ContactAddedRunnable(AddContactTask task) {
		this.task = task;
	}
	@Override
	public void run() {
		task.listener.activity.progressDialog.dismiss();
		String message = task.listener.activity.getResources().getString(R.string.send_successful);
		Toast.makeText(task.listener.activity.getApplicationContext(), message, Toast.LENGTH_LONG)
				.show();
		if (ChatFragment.statusTextView != null) {
			ChatFragment.statusTextView.setText(R.string.applyed);
			ChatFragment.sayHelloView.setVisibility(View.GONE);
			task.listener.activity.sayHelloPrefs.edit().putInt("issayhello", 2).commit();
		}
	}

}

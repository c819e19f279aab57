/*
 * Runs on the UI thread after an accept attempt throws: it closes that attempt's progress dialog
 * and shows a toast made of the task's error prefix followed by the exception message.
 */
package com.torvano.benben.adapter;

import android.widget.Toast;

class AcceptFailureTask implements Runnable {
	final AcceptInvitationTask task;
	final Exception exception;

    AcceptFailureTask(AcceptInvitationTask task,Exception exception) {
    	this.task=task;
    	this.exception = exception;
    }

	@Override
	public void run() {
		task.dialog.dismiss();
		Toast.makeText(task.adapter.context, task.errorPrefix + exception.getMessage(), 0).show();
	}
}

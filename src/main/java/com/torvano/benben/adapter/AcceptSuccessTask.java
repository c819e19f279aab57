/*
 * Runs on the UI thread after a successful accept: it closes the progress dialog and turns the
 * accept button into a disabled, plain label showing the done text.
 */
package com.torvano.benben.adapter;

class AcceptSuccessTask implements Runnable {
	final AcceptInvitationTask task;

    AcceptSuccessTask(AcceptInvitationTask task) {
    	this.task=task;
    }

	@Override
	public void run() {
		task.dialog.dismiss();
		task.button.setText(task.doneText);
		task.button.setBackgroundDrawable(null);
		task.button.setEnabled(false);
	}
}

/*
 * Shows the add-contact progress dialog; AddContactTask posts it through runOnUiThread because the
 * task itself runs on a worker thread.
 */
package com.torvano.benben.activity;

class ShowProgressRunnable implements Runnable{
	/**
	 * 持有者
	 */
	final AddContactTask task;
	
	ShowProgressRunnable(AddContactTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.listener.activity.progressDialog.show();
	}

}

/*
 * Each timer tick posts a ConnectingToastRunnable to the current activity's UI thread, since the
 * Timer's own thread has no looper for showing a toast.
 */
package com.torvano.benben.activity;

import java.util.TimerTask;

class CallingConnectTimerTask extends TimerTask {
	final CallingRequestCallback callback;

    CallingConnectTimerTask(CallingRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        BaseActivity.currentActivity.runOnUiThread(new ConnectingToastRunnable(this));
    }
}

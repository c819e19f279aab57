/*
 * When run, finishes whatever BaseActivity.currentActivity is at that moment, not necessarily the
 * CallingActivity it holds.
 */
package com.torvano.benben.activity;

class FinishBaseActivityRunnable implements Runnable {
	final CallingActivity activity;

    FinishBaseActivityRunnable(CallingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BaseActivity.currentActivity.finish();
    }
}

/*
 * When run, finishes BaseActivity.currentActivity, which may differ from the stored
 * CallingHeightActivity if currentActivity has changed by then.
 */
package com.torvano.benben.activity;

class FinishCallingHeightRunnable implements Runnable {
	final CallingHeightActivity activity;

    FinishCallingHeightRunnable(CallingHeightActivity callingHeightActivity) {
        this.activity = callingHeightActivity;
    }

    @Override
    public void run() {
        BaseActivity.currentActivity.finish();
    }
}

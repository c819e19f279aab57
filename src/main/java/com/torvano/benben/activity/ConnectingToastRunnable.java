/*
 * Runs on the UI thread for each CallingConnectTimerTask tick and shows the connecting-to-server
 * toast on whichever activity is current at that moment.
 */
package com.torvano.benben.activity;

import com.torvano.benben.utils.AppUtils;

class ConnectingToastRunnable implements Runnable {
	final CallingConnectTimerTask task;

    ConnectingToastRunnable(CallingConnectTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        AppUtils.showToast(BaseActivity.currentActivity, "正在连接服务器中，请耐心等候.......");
    }
}

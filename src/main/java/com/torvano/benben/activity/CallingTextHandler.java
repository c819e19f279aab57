/*
 * Receives status text on CallingActivity's handler, stores it in the shared static statusText and
 * shows it in statusView. msg.obj must be a String or null.
 */
package com.torvano.benben.activity;

import android.os.Handler;
import android.os.Message;

class CallingTextHandler extends Handler {
	final CallingActivity activity;

    CallingTextHandler(CallingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        CallingActivity.statusText = (String) msg.obj;
        activity.statusView.setText(CallingActivity.statusText);
    }

}

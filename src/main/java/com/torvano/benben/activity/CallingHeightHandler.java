package com.torvano.benben.activity;

import android.os.Handler;
import android.os.Message;

class CallingHeightHandler extends Handler {
	final CallingHeightActivity activity;

    CallingHeightHandler(CallingHeightActivity callingHeightActivity) {
        this.activity = callingHeightActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 100 closes the screen; what 0 carries the number's place, other whats are
        // ignored here.
        switch (msg.what) {
            case 0: // 号码归属地(CallingHeightAddressThread)
                activity.addressView.setText((String) msg.obj);
                break;
            case 100:
                activity.finish();
                break;

            default:
                break;
        }

    }

}

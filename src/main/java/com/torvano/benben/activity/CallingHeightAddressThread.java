/*
 * Looks up where CallingHeightActivity's static phoneNumber belongs, off the UI thread. It sends
 * the text to heightHandler in a Message whose what is left at 0, which CallingHeightHandler
 * writes into addressView.
 */
package com.torvano.benben.activity;

import android.os.Message;
import android.util.Log;

import com.torvano.benben.utils.AppUtils;

class CallingHeightAddressThread extends Thread {
	final CallingHeightActivity activity;

    CallingHeightAddressThread(CallingHeightActivity callingHeightActivity) {
        this.activity = callingHeightActivity;
    }

    @Override
    public void run() {
        String phoneAddress;
        // A leading 0 selects the area-code lookup; any other number uses lookupLocation.
        if (CallingHeightActivity.phoneNumber.startsWith("0")) {
            phoneAddress = AppUtils.lookupAreaCode(BaseActivity.currentActivity,
                    CallingHeightActivity.phoneNumber);
            Log.e("----------numAddress", phoneAddress);
        } else {
            phoneAddress = AppUtils.lookupLocation(BaseActivity.currentActivity,
                    CallingHeightActivity.phoneNumber);
        }

        Message message = Message.obtain();
        message.obj = phoneAddress;
        // This uses what 0 rather than 100, because CallingHeightHandler finishes the activity on
        // 100.
        activity.heightHandler.sendMessage(message);
    }
}

/*
 * Looks up where CallingActivity's static phoneNumber belongs, off the UI thread. It hands the
 * text to the activity's addressHandler in the Message's obj field, with what left at its default
 * of 0.
 */
package com.torvano.benben.activity;

import android.os.Message;
import android.util.Log;

import com.torvano.benben.utils.AppUtils;

class CallingAddressThread extends Thread {
	final CallingActivity activity;

    CallingAddressThread(CallingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String phoneAddress;
        // A leading 0 picks the area-code lookup; any other number goes to lookupLocation.
        if (CallingActivity.phoneNumber.startsWith("0")) {
            phoneAddress = AppUtils.lookupAreaCode(BaseActivity.currentActivity,
                    CallingActivity.phoneNumber);
            Log.e("----------numAddress", phoneAddress);
        } else {
            phoneAddress = AppUtils.lookupLocation(BaseActivity.currentActivity,
                    CallingActivity.phoneNumber);
        }

        Message message = Message.obtain();
        message.obj = phoneAddress;
        activity.addressHandler.sendMessage(message);
    }
}

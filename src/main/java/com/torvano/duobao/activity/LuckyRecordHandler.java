/*
 * Forwards each message to LuckyRecordActivity.handleResponse through a weak reference. A queued
 * message therefore does not keep the activity in memory, and it is dropped once the activity has
 * been collected.
 */
package com.torvano.duobao.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class LuckyRecordHandler extends Handler {
    private final WeakReference<LuckyRecordActivity> activityRef;

    public LuckyRecordHandler(LuckyRecordActivity activity) {
        activityRef = new WeakReference<LuckyRecordActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        LuckyRecordActivity activity = activityRef.get();
        if (activity != null)
            activity.handleResponse(msg);
    }
}

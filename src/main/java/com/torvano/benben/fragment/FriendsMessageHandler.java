/*
 * Handler that expects msg.obj to be a boolean array with at least two entries. A true index 0
 * refreshes the message badge and a true index 1 refreshes the contact badge.
 */
package com.torvano.benben.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 消息handler
 *
 */
class FriendsMessageHandler extends Handler {

    final FriendsFragment2 fragment;

    FriendsMessageHandler(FriendsFragment2 friendsFragment2) {
        fragment = friendsFragment2;
    }

    @Override
    public void handleMessage(Message msg) {

        boolean[] update = (boolean[]) msg.obj;

        if (update[0]) {
            fragment.refreshMessageBadge();
        }

        if (update[1]) {
            fragment.refreshContactBadge();
        }
    }
}

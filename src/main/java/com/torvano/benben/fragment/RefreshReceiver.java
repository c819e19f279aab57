package com.torvano.benben.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 刷新广播
 * 
 */
class RefreshReceiver extends BroadcastReceiver {

    final FriendsFragment2 fragment;

    RefreshReceiver(FriendsFragment2 friendsFragment2) {
        fragment = friendsFragment2;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only these two actions are handled; other broadcasts are ignored. This one also starts
        // RefreshThread off the UI thread.
        if ("REFRESH_MESSAGE_CONTACT".equals(intent.getAction())) {
            new RefreshThread(this).start();
            // Each child fragment is null-checked, since it may not exist yet.
            if (fragment.friendsChildFragment != null) {
                fragment.friendsChildFragment.refresh();
            }
            if (fragment.messageFragment != null) {
                fragment.messageFragment.refresh();
            }
        }

        // A remark change refreshes the two lists without starting RefreshThread.
        if("FRIEND_REMARKS_SETTED".equals(intent.getAction())){
            if (fragment.friendsChildFragment != null) {
                fragment.friendsChildFragment.refresh();
            }
            if (fragment.messageFragment != null) {
                fragment.messageFragment.refresh();
            }
        }
    }
}

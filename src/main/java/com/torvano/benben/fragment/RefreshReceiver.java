/*
 * Broadcast receiver for FriendsFragment2 that reacts to three kinds of action: a message-contact
 * refresh, a contact change and a friend remark being set. Each kind refreshes the child list
 * fragments that exist, and a contact change also refreshes the contact badge.
 */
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
        // The message-contact refresh also starts
        // RefreshThread off the UI thread.
        if ("REFRESH_MESSAGE_CONTACT".equals(intent.getAction())) {
            new RefreshThread(this).start();
            // The child fragments may not exist yet, so each one is null-checked before refresh.
            if (fragment.friendsChildFragment != null) {
                fragment.friendsChildFragment.refresh();
            }
            if (fragment.messageFragment != null) {
                fragment.messageFragment.refresh();
            }
        }

        // 联系人变化(邀请、同意、拒绝、添加、删除): 刷新联系人列表和新朋友红点
        if ("action_contact_changed".equals(intent.getAction()) || "com.kachi.delete".equals(intent.getAction())
                || "com.kachi.repulse".equals(intent.getAction())) {
            // action_contact_changed, com.kachi.delete and com.kachi.repulse share this branch.
            // Here the friends list is refreshed only when the child fragment is attached, which
            // the other branches do not require.
            if (fragment.friendsChildFragment != null && fragment.friendsChildFragment.isAdded()) {
                fragment.friendsChildFragment.refresh();
            }
            fragment.refreshContactBadge();
        }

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

/*
 * Contact info sync callback that logs the outcome and, on success or failure alike, hides the
 * fragment's addFriendView by posting ContactInfoHideRunnable to the UI thread.
 */
package com.torvano.benben.fragment;

import com.easemob.util.EMLog;
import com.torvano.benben.BenBenHelper.DataSyncListener;

/**
 * 联系人信息同步完成后隐藏视图
 * 
 */
class ContactInfoSyncListener implements DataSyncListener {

    final FriendsFragment2 fragment;

    ContactInfoSyncListener(FriendsFragment2 friendsFragment2) {
        fragment = friendsFragment2;
    }

    @Override
    public void onSyncComplete(final boolean success) {
        EMLog.d(FriendsFragment2.TAG, "on contactinfo list sync success:" + success);
        fragment.getActivity().runOnUiThread(new ContactInfoHideRunnable(this));
    }
}

/*
 * Contact list sync callback that logs the result and posts a ContactSyncRunnable carrying the
 * success flag to the activity's UI thread; ContactSyncHideRunnable then acts on it.
 */
package com.torvano.benben.fragment;

import com.easemob.util.EMLog;
import com.torvano.benben.BenBenHelper.DataSyncListener;

class ContactListSyncListener implements DataSyncListener {

    final FriendsFragment2 fragment;

    ContactListSyncListener(FriendsFragment2 friendsFragment2) {
        fragment = friendsFragment2;
    }

    @Override
    public void onSyncComplete(final boolean success) {
        EMLog.d(FriendsFragment2.TAG, "on contact list sync success:" + success);
        fragment.getActivity().runOnUiThread(new ContactSyncRunnable(this, success));
    }
}

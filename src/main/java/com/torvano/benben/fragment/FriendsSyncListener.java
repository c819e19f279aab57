/*
 * Forwards each sync result to a SyncCompleteTask run on the fragment activity's UI thread, which
 * hides the hint and refreshes on success.
 */
package com.torvano.benben.fragment;

import com.torvano.benben.BenBenHelper.DataSyncListener;

class FriendsSyncListener implements DataSyncListener {
	
	final FriendsChildFragment fragment;
	
	FriendsSyncListener(FriendsChildFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onSyncComplete(final boolean success) {
		fragment.getActivity().runOnUiThread(new SyncCompleteTask(this,success));	
	}
}

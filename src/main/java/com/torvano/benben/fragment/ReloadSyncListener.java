package com.torvano.benben.fragment;

import com.torvano.benben.BenBenHelper.DataSyncListener;

class ReloadSyncListener implements DataSyncListener {
	final FriendsChildFragment fragment;
	
	ReloadSyncListener(FriendsChildFragment fragment){
		this.fragment=fragment;
	}
	/**
	 * Moves to the UI thread before the result touches any views.
	 */
	@Override
	public void onSyncComplete(boolean success) {
		fragment.getActivity().runOnUiThread(new ReloadSyncTask(this,success));
	}
}

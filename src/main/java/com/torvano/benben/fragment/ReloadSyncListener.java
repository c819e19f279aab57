/*
 * Forwards a sync result to ReloadSyncTask on the UI thread, dropping it when the fragment has no
 * activity, as after detaching.
 */
package com.torvano.benben.fragment;

import android.app.Activity;

import com.torvano.benben.BenBenHelper.DataSyncListener;

class ReloadSyncListener implements DataSyncListener {
	final FriendsChildFragment fragment;
	
	ReloadSyncListener(FriendsChildFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onSyncComplete(boolean success) {
		Activity activity = fragment.getActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new ReloadSyncTask(this,success));
	}
}

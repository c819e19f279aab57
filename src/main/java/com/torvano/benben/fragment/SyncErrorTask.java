/*
 * Final UI-thread step of a reload sync, reaching the fragment through ReloadSyncTask and then
 * ReloadSyncListener. Both outcomes hide the hint view. Success also refreshes, and failure first
 * shows the resource string as a toast.
 */
package com.torvano.benben.fragment;

import android.view.View;

import com.torvano.benben.R;
import com.torvano.benben.utils.AppUtils;

class SyncErrorTask implements Runnable {
	final ReloadSyncTask parent;
	
	SyncErrorTask(ReloadSyncTask parent){
		this.parent=parent;
	}

	@Override
	public void run() {
		if (parent.success) {
			parent.parent.fragment.hintView.setVisibility(View.GONE);
			parent.parent.fragment.refresh();
		} else {
			String message = parent.parent.fragment.getResources().getString(R.string.Get_failed_please_check);
			AppUtils.showToast(parent.parent.fragment.getActivity(), message);
			parent.parent.fragment.hintView.setVisibility(View.GONE);
		}
	}
}

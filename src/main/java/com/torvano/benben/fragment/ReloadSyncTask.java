/*
 * Carries the sync success flag and posts a SyncErrorTask, which reads it, to the fragment
 * activity's UI thread.
 */
package com.torvano.benben.fragment;

class ReloadSyncTask implements Runnable {
	final ReloadSyncListener parent;
	final boolean success;
	
	ReloadSyncTask(ReloadSyncListener parent,boolean success){
		this.parent=parent;
		this.success=success;
	}
	
	@Override
	public void run() {
		parent.fragment.getActivity().runOnUiThread(new SyncErrorTask(this));
	}
}

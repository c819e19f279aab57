/*
 * UI-thread step for FriendsSyncListener: it always hides the hint view, and refreshes the
 * fragment only when the sync succeeded.
 */
package com.torvano.benben.fragment;

import android.view.View;

class SyncCompleteTask implements Runnable {
	final boolean success;
	final FriendsSyncListener parent;
	
    SyncCompleteTask(FriendsSyncListener parent,boolean success){
    	this.parent=parent;
    	this.success=success;
    }

	@Override
	public void run() {
		parent.fragment.hintView.setVisibility(View.GONE);	
		if(success){
			parent.fragment.refresh();
		}
	}
}

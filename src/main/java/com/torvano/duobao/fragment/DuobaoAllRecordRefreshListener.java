/*
 * Starts a new DuobaoAllRecordRefreshTask for a pull in either direction. The task reads the pull
 * mode itself to choose between reloading and loading the next page, and each pull needs its own
 * task because an AsyncTask runs only once.
 */
package com.torvano.duobao.fragment;

import android.widget.ListView;

import com.torvano.benben.pulltorefresh.PullToRefreshBase;
import com.torvano.benben.pulltorefresh.OnRefreshListener;

class DuobaoAllRecordRefreshListener implements OnRefreshListener<ListView> {
	
	final DuobaoAllRecordFragment fragment;
	
	DuobaoAllRecordRefreshListener(DuobaoAllRecordFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		new DuobaoAllRecordRefreshTask(fragment, refreshView).execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		new DuobaoAllRecordRefreshTask(fragment, refreshView).execute();
	}

}

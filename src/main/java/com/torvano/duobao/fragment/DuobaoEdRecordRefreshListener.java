/*
 * Starts a new DuobaoEdRecordRefreshTask whether the list is pulled down or up. The task itself
 * reads which way it was pulled. A fresh task is built for every pull because an AsyncTask
 * instance can only be executed once.
 */
package com.torvano.duobao.fragment;

import android.widget.ListView;

import com.torvano.benben.pulltorefresh.PullToRefreshBase;
import com.torvano.benben.pulltorefresh.OnRefreshListener;

class DuobaoEdRecordRefreshListener implements OnRefreshListener<ListView> {
	
	final DuobaoEdRecordFragment fragment;
	
	DuobaoEdRecordRefreshListener(DuobaoEdRecordFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		new DuobaoEdRecordRefreshTask(fragment, refreshView).execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		new DuobaoEdRecordRefreshTask(fragment, refreshView).execute();
	}

}

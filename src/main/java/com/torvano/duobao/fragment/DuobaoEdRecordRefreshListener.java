package com.torvano.duobao.fragment;

import android.widget.ListView;

import com.torvano.benben.pulltorefresh.PullToRefreshBase;
import com.torvano.benben.pulltorefresh.n;

/**
 * Pull-down and pull-up both start a new refresh task, which picks the action from the view's
 * current mode.
 */
class DuobaoEdRecordRefreshListener implements n<ListView> {
	
	final DuobaoEdRecordFragment fragment;
	
	DuobaoEdRecordRefreshListener(DuobaoEdRecordFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		new DuobaoEdRecordRefreshTask(fragment, refreshView).execute();
	}

	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		new DuobaoEdRecordRefreshTask(fragment, refreshView).execute();
	}

}

/*
 * Starts a new DuoBaoRefreshTask for both pull directions. The task reads the pull mode itself,
 * and a fresh task is needed each time because an AsyncTask can execute only once.
 */
package com.torvano.duobao.fragment;

import com.torvano.benben.pulltorefresh.PullToRefreshBase;
import com.torvano.benben.pulltorefresh.OnRefreshListener;

class DuoBaoRefreshListener implements OnRefreshListener {
	
	final DuoBaoFragment fragment;
	
	DuoBaoRefreshListener(DuoBaoFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		new DuoBaoRefreshTask(fragment,refreshView).execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		new DuoBaoRefreshTask(fragment,refreshView).execute();
	}

}

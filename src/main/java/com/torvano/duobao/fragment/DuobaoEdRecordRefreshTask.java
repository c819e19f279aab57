/*
 * Loads finished records for a pull on the list. The pull mode is fixed when the task is built,
 * doInBackground chooses the page on a worker thread, and onPostExecute stops the refresh
 * indicator on the UI thread.
 */
package com.torvano.duobao.fragment;

import android.os.AsyncTask;

import com.torvano.benben.pulltorefresh.PullToRefreshBase;
import com.torvano.benben.pulltorefresh.PullMode;

/**
 * 下拉刷新和上拉加载更多处理
 */
class DuobaoEdRecordRefreshTask extends AsyncTask {
	
	final DuobaoEdRecordFragment fragment; 
	PullToRefreshBase pullToRefresh;
	PullMode mode;
	
	public DuobaoEdRecordRefreshTask(DuobaoEdRecordFragment fragment,PullToRefreshBase pullToRefresh) {
		super();
		this.fragment = fragment;
		this.pullToRefresh = pullToRefresh;
		mode = pullToRefresh.getCurrentMode();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// A pull-down loads currentPage and then sets startPage back to 1, so the following
		// pull-up requests page 2.
		if(mode == PullMode.PULL_FROM_START){
			fragment.loadRecords(fragment.currentPage);
			fragment.startPage = 1;
		}
		if(mode == PullMode.PULL_FROM_END){
			// A pull-up increments startPage and then loads it; for example, a startPage of 4
			// loads page 5.
			fragment.startPage ++;
			fragment.loadRecords(fragment.startPage);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		pullToRefresh.onRefreshComplete();
	}
	
}

/*
 * Runs a pull-to-refresh load. The pull mode is captured at construction, doInBackground picks the
 * reload on a worker thread, and onPostExecute ends the refresh indicator on the UI thread.
 */
package com.torvano.duobao.fragment;

import android.os.AsyncTask;

import com.torvano.benben.pulltorefresh.PullToRefreshBase;
import com.torvano.benben.pulltorefresh.PullMode;

/**
 * 下拉刷新和上拉加载更多事件处理
 */
class DuoBaoRefreshTask extends AsyncTask {
	
	final DuoBaoFragment fragment;
	PullToRefreshBase pullToRefresh;
	PullMode mode;
	
	public DuoBaoRefreshTask(DuoBaoFragment fragment,PullToRefreshBase pullToRefresh) {
		super();
		this.fragment = fragment;
		this.pullToRefresh = pullToRefresh;
		mode = pullToRefresh.getCurrentMode();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// A pull-down reloads the index and the current page and resets nextPage to 1, so the next
		// pull-up asks for page 2.
		if(mode == PullMode.PULL_FROM_START){
			fragment.loadIndex();
			fragment.loadPage(fragment.currentPage);
			fragment.nextPage = 1;
		}
		if(mode == PullMode.PULL_FROM_END){
			// A pull-up advances nextPage before loading it; for example, from 3 it loads page 4.
			fragment.nextPage ++;
			fragment.loadPage(fragment.nextPage);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		//刷新完成
		pullToRefresh.onRefreshComplete();
	}
	
}

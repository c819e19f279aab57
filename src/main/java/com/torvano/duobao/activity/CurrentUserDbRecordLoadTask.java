/*
 * Loads one page of records off the UI thread, choosing the page from the pull direction read at
 * construction, then ends the pull-to-refresh animation.
 */
package com.torvano.duobao.activity;

import android.os.AsyncTask;

import com.torvano.benben.pulltorefresh.PullMode;
import com.torvano.benben.pulltorefresh.PullToRefreshBase;

class CurrentUserDbRecordLoadTask extends AsyncTask {

	final CurrentUserDbRecordActivity activity;
	PullToRefreshBase refreshView;
	String keyword;
	PullMode mode;

	public CurrentUserDbRecordLoadTask(final CurrentUserDbRecordActivity activity,
			PullToRefreshBase refreshView, String keyword) {
		this.activity = activity;
		this.refreshView = refreshView;
		this.keyword = keyword;
		// The mode is captured here, when the task is created, so the background step uses the
		// direction of the pull that started it.
		this.mode = refreshView.getCurrentMode();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// A pull from start reloads page 1 and resets the activity's shared currentPage to 1; a
		// pull from end bumps currentPage first, so with currentPage 3 the task asks for page 4.
		if (mode == PullMode.PULL_FROM_START) {
			this.activity.loadRecords(1, keyword);
			this.activity.currentPage = 1;
		}
		if (mode == PullMode.PULL_FROM_END) {
			this.activity.currentPage++;
			this.activity.loadRecords(this.activity.currentPage, keyword);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		refreshView.onRefreshComplete();
		super.onPostExecute(result);
	}
}

/*
 * Loads a page of reviews off the UI thread for the pull direction captured at construction, then
 * ends the pull-to-refresh animation on the UI thread.
 */
package com.torvano.duobao.activity;

import android.os.AsyncTask;

import com.torvano.benben.pulltorefresh.PullMode;
import com.torvano.benben.pulltorefresh.PullToRefreshBase;

class PasseComeOutLoadTask extends AsyncTask {

	PullToRefreshBase refreshView;
	final PasseComeOutActivity activity;
	String keyword;
	PullMode mode;

	public PasseComeOutLoadTask(final PasseComeOutActivity activity,
			PullToRefreshBase refreshView, String keyword) {
		this.activity = activity;
		this.refreshView = refreshView;
		this.keyword = keyword;
		this.mode = refreshView.getCurrentMode();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// A pull from start loads activity.page and sets initialPage to 1; a pull from end bumps
		// initialPage first, so from 1 the next load asks for page 2.
		if (mode == PullMode.PULL_FROM_START) {
			activity.loadReviews(activity.page, keyword);
			activity.initialPage = 1;
		}
		if (mode == PullMode.PULL_FROM_END) {
			activity.initialPage++;
			activity.loadReviews(activity.initialPage, keyword);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {

		refreshView.onRefreshComplete();

		super.onPostExecute(result);
	}
}

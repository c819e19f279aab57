/*
 * Starts a new CurrentUserDbRecordLoadTask for either pull direction, passing the activity's gemId
 * as the keyword; the task reads the view's current mode to pick the page, so both callbacks can
 * run the same line.
 */
package com.torvano.duobao.activity;

import android.widget.ListView;

import com.torvano.benben.pulltorefresh.OnRefreshListener;
import com.torvano.benben.pulltorefresh.PullToRefreshBase;

class CurrentUserDbRecordRefreshListener implements OnRefreshListener<ListView> {
	
	final CurrentUserDbRecordActivity activity;
	CurrentUserDbRecordRefreshListener(final CurrentUserDbRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		new CurrentUserDbRecordLoadTask(this.activity, refreshView, this.activity.gemId).execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		new CurrentUserDbRecordLoadTask(this.activity, refreshView, this.activity.gemId).execute();
	}

}

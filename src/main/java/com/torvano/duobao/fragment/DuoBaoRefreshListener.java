package com.torvano.duobao.fragment;

import com.torvano.benben.pulltorefresh.PullToRefreshBase;
import com.torvano.benben.pulltorefresh.n;

/**
 * Both callbacks start the same task, which reads the pull direction from the view.
 */
class DuoBaoRefreshListener implements n {
	
	final DuoBaoFragment fragment;
	
	DuoBaoRefreshListener(DuoBaoFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void a(PullToRefreshBase refreshView) {
		new DuoBaoRefreshTask(fragment,refreshView).execute();
	}

	@Override
	public void b(PullToRefreshBase refreshView) {
		new DuoBaoRefreshTask(fragment,refreshView).execute();
	}

}

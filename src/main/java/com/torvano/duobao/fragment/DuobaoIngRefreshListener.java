/*
 * Connects a pull-to-refresh ListView to record loading: pulling down and pulling up both start a
 * new DuobaoIngRefreshTask for the same fragment. The task reads the view's current pull mode to
 * decide whether to reload or to fetch the next page.
 */
package com.torvano.duobao.fragment;

import android.widget.ListView;

import com.torvano.benben.pulltorefresh.OnRefreshListener;
import com.torvano.benben.pulltorefresh.PullToRefreshBase;

class DuobaoIngRefreshListener
    implements OnRefreshListener<ListView>
{
	final DuobaoIngRecordFragment fragment;
	
	DuobaoIngRefreshListener(DuobaoIngRecordFragment duobaoingrecordfragment)
    {
        fragment = duobaoingrecordfragment;
    }
	
	@Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
		new DuobaoIngRefreshTask(fragment, pulltorefreshbase).execute(new Object[0]);
    }

	@Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
		new DuobaoIngRefreshTask(fragment, pulltorefreshbase).execute(new Object[0]);
    }

}

/*
 * Runs a record load for DuobaoIngRecordFragment in the background, then ends the pull-to-refresh
 * animation in onPostExecute.
 */
package com.torvano.duobao.fragment;

import android.os.AsyncTask;

import com.torvano.benben.pulltorefresh.PullMode;
import com.torvano.benben.pulltorefresh.PullToRefreshBase;

class DuobaoIngRefreshTask extends AsyncTask {
	final DuobaoIngRecordFragment fragment;
	PullMode currentMode;
	PullToRefreshBase refreshView;
	
	public DuobaoIngRefreshTask(DuobaoIngRecordFragment duobaofragment, PullToRefreshBase pulltorefreshbase)
    {
        fragment = duobaofragment;
        refreshView = pulltorefreshbase;
        // The mode is captured at construction, on the calling thread, so doInBackground branches
        // on the gesture that started this task.
        currentMode = pulltorefreshbase.getCurrentMode();
    }
	
	@Override
	protected Object doInBackground(Object peices[])
    {
        if (currentMode == PullMode.PULL_FROM_START)
        {
            // A pull from the start loads the fragment's currentPage, then resets startPage to 1,
            // so the next pull-up requests page 2.
            fragment.loadRecords(fragment.currentPage);
            fragment.startPage = 1;
        }
        if (currentMode == PullMode.PULL_FROM_END)
        {
            // A pull from the end advances startPage before loading it; for example, startPage 1
            // becomes 2 and page 2 is requested.
            fragment.startPage = 1 + fragment.startPage;
            fragment.loadRecords(fragment.startPage);
        }
        return null;
    }

	@Override
    protected void onPostExecute(Object obj)
    {
        super.onPostExecute(obj);
        refreshView.onRefreshComplete();
    }
}

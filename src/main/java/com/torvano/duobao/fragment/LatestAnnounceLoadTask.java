/*
 * Loads a page of latest announcements for the fragment in the background, then stops the grid's
 * refresh indicator. doInBackground and onPostExecute only delegate to loadPage and finishRefresh.
 */
package com.torvano.duobao.fragment;

import android.os.AsyncTask;

import com.torvano.benben.pulltorefresh.PullMode;
import com.torvano.benben.pulltorefresh.PullToRefreshBase;

class LatestAnnounceLoadTask extends AsyncTask<Void, Void, String[]> {
	final LatestAnnounceFragment fragment;
	
	PullMode currentMode;
	PullToRefreshBase refreshView;

	public LatestAnnounceLoadTask(LatestAnnounceFragment glatestannouncefragment, PullToRefreshBase pulltorefreshbase)
    {
        fragment = glatestannouncefragment;
        refreshView = pulltorefreshbase;
        // The mode is captured here, on the calling thread, so loadPage branches on the gesture
        // that created this task.
        currentMode = pulltorefreshbase.getCurrentMode();
    }
	
	@Override
	protected String[] doInBackground(Void avoid[])
    {
        return loadPage(avoid);
    }

	@Override
    protected void onPostExecute(String as[])
    {
        finishRefresh(as);
    }
	 

	protected String[] loadPage(Void avoid[])
    {
        if (currentMode == PullMode.PULL_FROM_START)
        {
            // A pull from the start reloads currentPage and resets startPage to 1. A pull from the
            // end advances startPage and loads that page; for example, 3 becomes 4.
            fragment.loadAnnounces(fragment.currentPage);
            fragment.startPage = 1;
        }
        if (currentMode == PullMode.PULL_FROM_END)
        {
            fragment.startPage = 1 + fragment.startPage;
            fragment.loadAnnounces(fragment.startPage);
        }
        // No result is returned; finishRefresh only uses the call as the signal to stop the
        // indicator.
        return null;
    }

	protected void finishRefresh(String as[])
    {
        // The indicator is stopped through the fragment's own pullGridView, not through the
        // refreshView this task was given.
        fragment.pullGridView.onRefreshComplete();
        super.onPostExecute(as);
    }
}

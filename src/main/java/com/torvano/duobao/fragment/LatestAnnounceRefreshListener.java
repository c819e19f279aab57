/*
 * Starts a LatestAnnounceLoadTask on every pull of the announcements grid, down or up. The task,
 * not this listener, tells the two gestures apart by the view's current mode, so both callbacks
 * can be identical.
 */
package com.torvano.duobao.fragment;

import android.widget.GridView;

import com.torvano.benben.pulltorefresh.OnRefreshListener;
import com.torvano.benben.pulltorefresh.PullToRefreshBase;

class LatestAnnounceRefreshListener
    implements OnRefreshListener<GridView>
{
    final LatestAnnounceFragment fragment;
    
    LatestAnnounceRefreshListener(LatestAnnounceFragment latestannouncefragment)
    {
        fragment = latestannouncefragment;
    }

    public void onPullDownToRefresh(PullToRefreshBase<GridView> pulltorefreshbase)
    {
        (new LatestAnnounceLoadTask(fragment, pulltorefreshbase)).execute(new Void[0]);
    }

    public void onPullUpToRefresh(PullToRefreshBase<GridView> pulltorefreshbase)
    {
        (new LatestAnnounceLoadTask(fragment, pulltorefreshbase)).execute(new Void[0]);
    }

}

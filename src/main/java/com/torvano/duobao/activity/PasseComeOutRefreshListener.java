/*
 * Starts a PasseComeOutLoadTask for either pull direction, using the activity's gemId read at that
 * moment. Both callbacks are the same, and PasseComeOutHandler later tells the directions apart by
 * the view's mode. A new task is made for each pull, since an AsyncTask runs only once.
 */
package com.torvano.duobao.activity;

import android.widget.ListView;

import com.torvano.benben.pulltorefresh.PullToRefreshBase;
import com.torvano.benben.pulltorefresh.OnRefreshListener;

class PasseComeOutRefreshListener implements OnRefreshListener<ListView> {

    final PasseComeOutActivity activity;

    PasseComeOutRefreshListener(PasseComeOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        new PasseComeOutLoadTask(activity, refreshView,
                activity.gemId).execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // “底部刷新
        new PasseComeOutLoadTask(activity, refreshView,
                activity.gemId).execute();
    }
}

/*
 * Starts a new LuckyRecordLoadTask for either pull direction. Both callbacks are identical because
 * the task reads the direction from the view's current mode. A fresh task is built each time,
 * since an AsyncTask can execute only once.
 */
package com.torvano.duobao.activity;

import android.widget.ListView;

import com.torvano.benben.pulltorefresh.PullToRefreshBase;
import com.torvano.benben.pulltorefresh.OnRefreshListener;

class LuckyRecordRefreshListener implements OnRefreshListener<ListView> {

    final LuckyRecordActivity activity;

    LuckyRecordRefreshListener(LuckyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        new LuckyRecordLoadTask(activity, refreshView)
                .execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // “底部刷新
        new LuckyRecordLoadTask(activity, refreshView)
                .execute();
    }
}

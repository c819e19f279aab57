/*
 * Runs one page load for LuckyRecordActivity on an AsyncTask worker thread, then ends the
 * pull-to-refresh animation on the main thread in onPostExecute.
 */
package com.torvano.duobao.activity;

import android.os.AsyncTask;

import com.torvano.benben.pulltorefresh.PullToRefreshBase;
import com.torvano.benben.pulltorefresh.PullMode;

class LuckyRecordLoadTask extends AsyncTask {

    PullToRefreshBase refreshView;
    /**
     * Captured once at construction, so the direction stays fixed even if the view's mode changes
     * while the task runs.
     */
    PullMode mode;
    final LuckyRecordActivity activity;

    public LuckyRecordLoadTask(LuckyRecordActivity activity, PullToRefreshBase refreshView) {
        this.activity = activity;
        this.refreshView = refreshView;
        this.mode = refreshView.getCurrentMode();
    }

    @Override
    protected Object doInBackground(Object[] params) {

        // A top pull reloads pageNumber and only afterwards resets initialPage to 1.
        if (mode == PullMode.PULL_FROM_START) {// 顶部拉刷新
            activity.loadPage(activity.pageNumber);
            activity.initialPage = 1;
        }
        // A bottom pull advances initialPage before loading it, so initialPage 1 loads page 2. Any
        // other mode loads nothing but still completes the refresh.
        if (mode == PullMode.PULL_FROM_END) {// 底部拉刷新
            activity.initialPage++;
            activity.loadPage(activity.initialPage);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        refreshView.onRefreshComplete();
        super.onPostExecute(result);
    }
}

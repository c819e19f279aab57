/*
 * Runnable that, whenever it runs, asks the friends-circle activity to update its empty-state
 * display through refreshEmptyState.
 */
package com.torvano.benben.activity;

/**
 * 刷新数据
 */
class FriendsCircleRefreshTask implements Runnable {
    final FriendsCircleActivity activity;

    FriendsCircleRefreshTask(FriendsCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshEmptyState();
    }
}

/*
 * When run, posts a ChatCookieRunnable built from this object onto APPRankingActivity's UI thread.
 */
package com.torvano.benben.activity;

class AppRankingRunnable implements Runnable {
	final APPRankingActivity activity;

    AppRankingRunnable(APPRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ChatCookieRunnable(this));
    }
}

/*
 * Holds a cookie name and value for a LuckyUserOrderActivity and, when run, moves the actual sync
 * onto the UI thread by posting a CookieSetRunnable through runOnUiThread.
 */
package com.torvano.duobao.activity;

class CookieSyncRunnable implements Runnable {

    final LuckyUserOrderActivity activity;
    final String cookieName;
    final String cookieValue;

    CookieSyncRunnable(LuckyUserOrderActivity activity, String cookieName, String cookieValue) {
        this.activity = activity;
        this.cookieName = cookieName;
        this.cookieValue = cookieValue;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new CookieSetRunnable(this));
    }

}

/*
 * Runs on the UI thread and syncs one cookie through AppUtils.syncCookie, passing a fixed
 * endpoint, the name and value held by the CookieSyncRunnable, the screen's store id as text and
 * the session key.
 */
package com.torvano.duobao.activity;

import com.torvano.benben.utils.AppUtils;

class CookieSetRunnable implements Runnable {
    final CookieSyncRunnable task;

    CookieSetRunnable(CookieSyncRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        // 同步cookie
        AppUtils.syncCookie(task.activity,
                "http://www.app-server.example/mobile/index.php?act=chat&op=set_cookie",
                task.cookieName, task.cookieValue,
                "" + task.activity.storeId,
                AppUtils.getSessionKey(task.activity));
    }

}

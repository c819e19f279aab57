/*
 * Moves the cookie setup onto the cart activity's UI thread by posting a
 * ShoppingCartCookieRunnable, so this task can run from any thread.
 */
package com.torvano.benben.activity;

class ShoppingCartCookieTask implements Runnable {
    final ShoppingCartActivity shoppingCartActivity;

    ShoppingCartCookieTask(ShoppingCartActivity activity) {
        shoppingCartActivity = activity;
    }

    public void run() {
        shoppingCartActivity.runOnUiThread(new ShoppingCartCookieRunnable(this));
    }
}

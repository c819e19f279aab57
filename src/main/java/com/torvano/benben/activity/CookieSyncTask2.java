/*
 * Runnable that hands cookie setting to OrderListActivity's UI thread by posting a CookieSetTask
 * through runOnUiThread.
 */
package com.torvano.benben.activity;

class CookieSyncTask2 implements Runnable{

		final OrderListActivity activity;
		
		CookieSyncTask2(OrderListActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void run() {
			activity.runOnUiThread(new CookieSetTask(this)); //切换到主线程设置 cookie
		}
		
	}

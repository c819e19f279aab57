/*
 * Runnable that calls AppUtils.syncCookie with the chat set_cookie URL and OrderListActivity's
 * member name, key, store id and channel.
 */
package com.torvano.benben.activity;

import com.torvano.benben.utils.AppUtils;

class CookieSetTask implements Runnable{

		final CookieSyncTask2 syncTask;
		
		CookieSetTask(CookieSyncTask2 syncTask){
			this.syncTask=syncTask;
		}
		
		@Override
		public void run() {
			// storeId is concatenated with an empty string so it is passed as a String.
			AppUtils.syncCookie(syncTask.activity, "http://www.shopapp.example/mobile/index.php?act=chat&op=set_cookie", syncTask.activity.memberName, syncTask.activity.memberKey, syncTask.activity.storeId+"", syncTask.activity.channel);
		}
	}

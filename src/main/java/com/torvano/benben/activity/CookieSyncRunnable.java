/*
 * Sets the chat cookie with the task's username and password, plus the activity's member id
 * (turned into text) and session key.
 */
package com.torvano.benben.activity;

import com.torvano.benben.utils.AppUtils;

class CookieSyncRunnable implements Runnable {
	final CookieSyncTask task;
	CookieSyncRunnable(CookieSyncTask task){
		this.task= task;
	}
	
	public void run() {
		AppUtils.setChatCookie(task.activity, "https://www.chatapp.example/mobile/index.php?act=chat&op=set_cookie", task.username, task.password, task.activity.memberId + "",
				task.activity.sessionKey);
		
		
	}
}

/*
 * Sets the chat cookie by passing the login name, password, member id and session key of the
 * holder's activity to AppUtils.setChatCookie.
 */
package com.torvano.benben.activity;

import com.torvano.benben.utils.AppUtils;

class ChatCookieRunnable implements Runnable {
	final AppRankingRunnable holder;
	ChatCookieRunnable(AppRankingRunnable holder) {
		this.holder = holder;
	}
	
	public void run() {
		AppUtils.setChatCookie(holder.activity, "https://www.chatapp.example/mobile/index.php?act=chat&op=set_cookie", holder.activity.userName, holder.activity.password, holder.activity.memberId,
				AppUtils.getSessionKey(holder.activity));
	}
}

package com.easemob.chat;

/** Stand-in for Easemob 2.x EMChat: SDK switches. Events for the account wait until the app says its UI is ready (setAppInited). */
public class EMChat {
	private static final EMChat instance = new EMChat();
	private volatile boolean appInited;

	public static EMChat getInstance() {
		return instance;
	}

	/** The stand-in writes no SDK log, so there is nothing to switch. */
	public void setDebugMode(boolean debugMode) {
	}

	public boolean isLoggedIn() {
		return EMChatManager.getInstance().isConnected();
	}

	public void setAppInited() {
		appInited = true;
		EMChatManager.getInstance().flush(true);
		EMContactManager.getInstance().flush();
	}

	boolean isAppInited() {
		return appInited;
	}
}

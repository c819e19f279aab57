package com.easemob;

/** Stand-in for Easemob 2.x EMEventListener: receives message events from EMChatManager. */
public interface EMEventListener {
	void onEvent(EMNotifierEvent event);
}

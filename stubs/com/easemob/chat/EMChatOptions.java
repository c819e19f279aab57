package com.easemob.chat;

/** Stand-in for Easemob 2.x EMChatOptions: chat settings. */
public class EMChatOptions {
	private boolean chatroomOwnerLeaveAllowed = true;

	/**
	 * Only records the flag. Unlike the SDK, nothing in this stub acts on it.
	 */
	public void allowChatroomOwnerLeave(boolean allowed) {
		chatroomOwnerLeaveAllowed = allowed;
	}
}

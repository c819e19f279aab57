package com.easemob.chat;

/** Stand-in for Easemob 2.x EMChatRoomChangeListener: chat room membership events. */
public interface EMChatRoomChangeListener {
	void onChatRoomDestroyed(String roomId, String roomName);

	void onMemberJoined(String roomId, String participant);

	void onMemberExited(String roomId, String roomName, String participant);

	void onMemberKicked(String roomId, String roomName, String participant);
}

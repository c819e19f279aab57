package com.easemob.chat;

/** Stand-in for Easemob 2.x EMChatRoom: a public chat room. */
public class EMChatRoom {
	private final String id;
	private final String name;

	EMChatRoom(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}

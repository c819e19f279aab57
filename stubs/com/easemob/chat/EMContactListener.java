package com.easemob.chat;

import java.util.List;

/** Stand-in for Easemob 2.x EMContactListener: friend list and friend request events. */
public interface EMContactListener {
	void onContactAdded(List<String> usernameList);

	void onContactDeleted(List<String> usernameList);

	void onContactInvited(String username, String reason);

	void onContactAgreed(String username);

	void onContactRefused(String username);
}

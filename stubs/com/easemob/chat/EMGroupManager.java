/*
 * Joins stay in this process: acceptApplication adds the user to an in-memory set for the group,
 * and sends no request to the Easemob server as the SDK does.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Stand-in for Easemob 2.x EMGroupManager: group members kept in memory. */
public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();
	private final Map<String, Set<String>> members = new HashMap<String, Set<String>>();

	public static EMGroupManager getInstance() {
		return instance;
	}

	/** Admits a user who applied to join the group. */
	public void acceptApplication(String username, String groupId) throws EaseMobException {
		if (!EMChatManager.getInstance().isConnected()) {
			throw new EaseMobException("not logged in");
		}
		synchronized (members) {
			Set<String> group = members.get(groupId);
			if (group == null) {
				group = new LinkedHashSet<String>();
				members.put(groupId, group);
			}
			group.add(username);
		}
	}

	List<String> getMembers(String groupId) {
		synchronized (members) {
			Set<String> group = members.get(groupId);
			return group == null ? new ArrayList<String>() : new ArrayList<String>(group);
		}
	}
}

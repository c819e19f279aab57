package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Easemob 2.x EMContactManager: friend lists and friend requests of all accounts, in memory.
 * Events for an account wait until it is logged in, the app is inited and a contact listener is set.
 */
public class EMContactManager {
	private static final EMContactManager instance = new EMContactManager();
	private static final int INVITED = 0, AGREED = 1, REFUSED = 2, ADDED = 3, DELETED = 4;

	private final Map<String, Set<String>> contacts = new HashMap<String, Set<String>>();
	/** per account: pending events as {kind, peer, reason} */
	private final Map<String, List<Object[]>> pending = new HashMap<String, List<Object[]>>();
	private EMContactListener listener;

	public static EMContactManager getInstance() {
		return instance;
	}

	public void setContactListener(EMContactListener listener) {
		this.listener = listener;
		flush();
	}

	public List<String> getContactUserNames() throws EaseMobException {
		String me = requireUser();
		synchronized (this) {
			return new ArrayList<String>(contactsOf(me));
		}
	}

	/** Nothing in this stand-in puts a user on a black list. */
	public List<String> getBlackListUsernames() {
		return new ArrayList<String>();
	}

	/** Sends a friend request to username. */
	public void addContact(String username, String reason) throws EaseMobException {
		String me = requireUser();
		if (username == null || username.length() == 0 || username.equals(me)) {
			throw new EaseMobException("cannot add " + username + " as a contact");
		}
		queue(username, INVITED, me, reason);
	}

	public void deleteContact(String username) throws EaseMobException {
		String me = requireUser();
		synchronized (this) {
			contactsOf(me).remove(username);
			contactsOf(username).remove(me);
		}
		queue(username, DELETED, me, null);
	}

	void acceptInvitation(String inviter) throws EaseMobException {
		String me = requireUser();
		synchronized (this) {
			contactsOf(me).add(inviter);
			contactsOf(inviter).add(me);
		}
		queue(inviter, AGREED, me, null);
		queue(inviter, ADDED, me, null);
		queue(me, ADDED, inviter, null);
	}

	void refuseInvitation(String inviter) throws EaseMobException {
		queue(inviter, REFUSED, requireUser(), null);
	}

	private String requireUser() throws EaseMobException {
		String me = EMChatManager.getInstance().getCurrentUser();
		if (me.length() == 0) {
			throw new EaseMobException("not logged in");
		}
		return me;
	}

	private Set<String> contactsOf(String user) {
		Set<String> set = contacts.get(user);
		if (set == null) {
			set = new LinkedHashSet<String>();
			contacts.put(user, set);
		}
		return set;
	}

	private void queue(String user, int kind, String peer, String reason) {
		synchronized (this) {
			List<Object[]> list = pending.get(user);
			if (list == null) {
				list = new ArrayList<Object[]>();
				pending.put(user, list);
			}
			list.add(new Object[] { kind, peer, reason });
		}
		if (user.equals(EMChatManager.getInstance().getCurrentUser())) {
			flush();
		}
	}

	/** Hands the logged-in account's pending events to the listener. */
	void flush() {
		EMContactListener l = listener;
		String me = EMChatManager.getInstance().getCurrentUser();
		List<Object[]> events;
		synchronized (this) {
			if (l == null || me.length() == 0 || !EMChat.getInstance().isAppInited() || !pending.containsKey(me)) {
				return;
			}
			events = pending.remove(me);
		}
		for (Object[] e : events) {
			String peer = (String) e[1];
			switch ((Integer) e[0]) {
			case INVITED:
				l.onContactInvited(peer, (String) e[2]);
				break;
			case AGREED:
				l.onContactAgreed(peer);
				break;
			case REFUSED:
				l.onContactRefused(peer);
				break;
			case ADDED:
				l.onContactAdded(new ArrayList<String>(Collections.singletonList(peer)));
				break;
			default:
				l.onContactDeleted(new ArrayList<String>(Collections.singletonList(peer)));
			}
		}
	}
}

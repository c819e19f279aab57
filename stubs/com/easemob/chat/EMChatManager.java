package com.easemob.chat;

import android.content.Context;
import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMNotifierEvent.Event;
import com.easemob.chat.EMCallStateChangeListener.CallError;
import com.easemob.chat.EMCallStateChangeListener.CallState;
import com.easemob.exceptions.EMServiceNotReadyException;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for Easemob 2.x EMChatManager: an in-process chat service without network. Every account's
 * conversations live in memory; a message sent to another account lands in its conversations and is
 * announced to the event listeners when that account is logged in (at login as offline messages).
 * The server's public chat rooms are a list a run fills with addPublicChatRoom (and empties with destroyPublicChatRoom).
 * Callbacks run on the caller's thread, call state changes on a call thread.
 */
public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();
	private static final String INCOMING_CALL_ACTION = "com.easemob.chat.incomingcall";

	private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
	/** per account: messages not yet announced to its event listeners */
	private final Map<String, List<EMMessage>> unannounced = new HashMap<String, List<EMMessage>>();
	private final Map<String, String> nicks = new HashMap<String, String>();
	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
	private final List<EMEventListener> eventListeners = new CopyOnWriteArrayList<EMEventListener>();
	private final List<EMCallStateChangeListener> callListeners = new CopyOnWriteArrayList<EMCallStateChangeListener>();
	private final List<EMChatRoom> publicRooms = new ArrayList<EMChatRoom>();
	private final List<EMChatRoomChangeListener> chatRoomListeners = new CopyOnWriteArrayList<EMChatRoomChangeListener>();
	private final ExecutorService callThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "EMCall");
			t.setDaemon(true);
			return t;
		}
	});
	private final EMChatOptions options = new EMChatOptions();
	private volatile String currentUser;
	private String callPeer;
	/** callPeer called in and has not been answered yet */
	private boolean incomingCall;
	private static volatile boolean calleeAnswers;

	public static EMChatManager getInstance() {
		return instance;
	}

	public void login(String username, String password, EMCallBack callback) {
		if (username == null || username.length() == 0 || password == null || password.length() == 0) {
			callback.onError(-1, "user name and password must not be empty");
			return;
		}
		// Logs in at once without a server, so the callback runs on this thread before login
		// returns, whereas Easemob connects asynchronously and answers on its own thread.
		currentUser = username;
		callback.onSuccess();
		for (EMConnectionListener l : connectionListeners) {
			l.onConnected();
		}
		flush(true);
		EMContactManager.getInstance().flush();
	}

	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		// unbindDeviceToken is ignored here, whereas Easemob uses it to unbind the device's push
		// token on logout.
		endCall();
		currentUser = null;
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/** The logged-in account, or "" when nobody is logged in. */
	public String getCurrentUser() {
		String user = currentUser;
		return user == null ? "" : user;
	}

	public boolean isConnected() {
		return currentUser != null;
	}

	public boolean updateCurrentUserNick(String nick) {
		String user = currentUser;
		if (user == null) {
			return false;
		}
		// The nick stays in this map and nothing reads it, whereas Easemob stores it on its server
		// for push notifications.
		synchronized (nicks) {
			nicks.put(user, nick);
		}
		return true;
	}

	/** No push service in this stand-in. */
	public void setMipushConfig(String appId, String appKey) {
	}

	public EMChatOptions getChatOptions() {
		return options;
	}

	/** Conversations are always in memory, so there is nothing to load. */
	public void loadAllConversations() {
	}

	public void addConnectionListener(EMConnectionListener listener) {
		connectionListeners.add(listener);
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	public void registerEventListener(EMEventListener listener) {
		eventListeners.add(listener);
		flush(true);
	}

	public void unregisterEventListener(EMEventListener listener) {
		eventListeners.remove(listener);
	}

	// ---- conversations and messages ----

	private Map<String, EMConversation> conversationsOf(String user) {
		Map<String, EMConversation> map = conversations.get(user);
		if (map == null) {
			map = new HashMap<String, EMConversation>();
			conversations.put(user, map);
		}
		return map;
	}

	private synchronized EMConversation conversation(String user, String id, boolean group) {
		Map<String, EMConversation> map = conversationsOf(user);
		EMConversation conversation = map.get(id);
		if (conversation == null) {
			conversation = new EMConversation(id, group);
			map.put(id, conversation);
		}
		return conversation;
	}

	public EMConversation getConversation(String username) {
		return conversation(getCurrentUser(), username, false);
	}

	public synchronized Hashtable<String, EMConversation> getAllConversations() {
		return new Hashtable<String, EMConversation>(conversationsOf(getCurrentUser()));
	}

	/** A message of the logged-in account's conversations, or null. */
	public synchronized EMMessage getMessage(String msgId) {
		for (EMConversation conversation : conversationsOf(getCurrentUser()).values()) {
			EMMessage message = conversation.getMessage(msgId);
			if (message != null) {
				return message;
			}
		}
		return null;
	}

	public synchronized boolean deleteConversation(String username, boolean isGroup, boolean deleteMessages) {
		// isGroup and deleteMessages are ignored, so the conversation and its messages always go;
		// in Easemob, deleteMessages chooses whether the stored messages are deleted too.
		return conversationsOf(getCurrentUser()).remove(username) != null;
	}

	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : conversationsOf(getCurrentUser()).values()) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}

	/** Stores a message the app made itself (sent or received) in the logged-in account's conversations. */
	public void saveMessage(EMMessage message) {
		boolean group = message.getChatType() != EMMessage.ChatType.Chat;
		String id = group || message.direct == EMMessage.Direct.SEND ? message.getTo() : message.getFrom();
		conversation(getCurrentUser(), id, group).addMessage(message);
	}

	public void sendMessage(EMMessage message, EMCallBack callback) {
		String me = currentUser;
		if (me == null) {
			if (callback != null) {
				callback.onError(-1, "not logged in");
			}
			return;
		}
		// Delivers at once and calls onSuccess before returning, never onProgress, whereas Easemob
		// sends on its own thread and reports progress for attachments.
		message.setFrom(me);
		message.direct = EMMessage.Direct.SEND;
		boolean group = message.getChatType() != EMMessage.ChatType.Chat;
		if (message.getType() != EMMessage.Type.CMD) {
			conversation(me, message.getTo(), group).addMessage(message);
		}
		List<String> recipients = group ? EMGroupManager.getInstance().getMembers(message.getTo())
				: Collections.singletonList(message.getTo());
		for (String recipient : recipients) {
			if (recipient != null && !recipient.equals(me)) {
				deliver(recipient, message.receivedCopy(), group ? message.getTo() : me, group);
			}
		}
		if (callback != null) {
			callback.onSuccess();
		}
	}

	private void deliver(String user, EMMessage message, String conversationId, boolean group) {
		synchronized (this) {
			if (message.getType() != EMMessage.Type.CMD) {
				conversation(user, conversationId, group).addMessage(message);
			}
			List<EMMessage> list = unannounced.get(user);
			if (list == null) {
				list = new ArrayList<EMMessage>();
				unannounced.put(user, list);
			}
			list.add(message);
		}
		if (user.equals(currentUser)) {
			flush(false);
		}
	}

	/** Announces the logged-in account's new messages; offline ones (arrived while away) go out as one list. */
	void flush(boolean offline) {
		String me = currentUser;
		List<EMMessage> messages;
		synchronized (this) {
			if (me == null || eventListeners.isEmpty() || !EMChat.getInstance().isAppInited() || !unannounced.containsKey(me)) {
				return;
			}
			messages = unannounced.remove(me);
		}
		List<EMMessage> chat = new ArrayList<EMMessage>();
		for (EMMessage message : messages) {
			message.setDelivered(true);
			if (message.getType() == EMMessage.Type.CMD) {
				fire(new EMNotifierEvent(Event.EventNewCMDMessage, message));
			} else if (offline) {
				chat.add(message);
			} else {
				fire(new EMNotifierEvent(Event.EventNewMessage, message));
			}
		}
		if (!chat.isEmpty()) {
			fire(new EMNotifierEvent(Event.EventOfflineMessage, chat));
		}
	}

	private void fire(EMNotifierEvent event) {
		for (EMEventListener l : eventListeners) {
			l.onEvent(event);
		}
	}

	// ---- friend requests ----

	public void acceptInvitation(String username) throws EaseMobException {
		EMContactManager.getInstance().acceptInvitation(username);
	}

	public void refuseInvitation(String username) throws EaseMobException {
		EMContactManager.getInstance().refuseInvitation(username);
	}

	// ---- voice calls ----

	public String getIncomingCallBroadcastAction() {
		return INCOMING_CALL_ACTION;
	}

	public void addCallStateChangeListener(EMCallStateChangeListener listener) {
		callListeners.add(listener);
	}

	public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
		callListeners.remove(listener);
	}

	/** For a run: the callee of the next calls rings and answers (true) or is unreachable (false, the default). */
	public static void setCalleeAnswers(boolean answers) {
		calleeAnswers = answers;
	}

	/** For a run: the account from calls the logged-in one; the call is announced with the incoming-call broadcast. */
	public void receiveVoiceCall(Context context, String from) {
		receiveCall(context, from, "voice");
	}

	/** For a run: as receiveVoiceCall, a video call. */
	public void receiveVideoCall(Context context, String from) {
		receiveCall(context, from, "video");
	}

	private void receiveCall(Context context, String from, String type) {
		synchronized (this) {
			if (currentUser == null || callPeer != null) {
				return;
			}
			callPeer = from;
			incomingCall = true;
		}
		context.sendBroadcast(new Intent(INCOMING_CALL_ACTION).putExtra("from", from).putExtra("type", type));
	}

	/** Only one account is online in this process: unless the run lets the callee answer, the call ends as unavailable. */
	public void makeVoiceCall(String username) throws EMServiceNotReadyException {
		synchronized (this) {
			if (currentUser == null) {
				throw new EMServiceNotReadyException("not logged in");
			}
			if (callPeer != null) {
				throw new EMServiceNotReadyException("another call is in progress");
			}
			callPeer = username;
		}
		fireCall(CallState.CONNECTING, CallError.ERROR_NONE);
		if (calleeAnswers) {
			fireCall(CallState.CONNECTED, CallError.ERROR_NONE);
			fireCall(CallState.ACCEPTED, CallError.ERROR_NONE);
			return;
		}
		synchronized (this) {
			callPeer = null;
		}
		fireCall(CallState.DISCONNECTED, CallError.ERROR_INAVAILABLE);
	}

	/** As makeVoiceCall: this stand-in carries no media, only the call's states. */
	public void makeVideoCall(String username) throws EMServiceNotReadyException {
		makeVoiceCall(username);
	}

	public void endCall() {
		synchronized (this) {
			if (callPeer == null) {
				return;
			}
			callPeer = null;
			incomingCall = false;
		}
		fireCall(CallState.DISCONNECTED, CallError.ERROR_NONE);
	}

	/** Answers the call that came in through receiveVoiceCall. */
	public void answerCall() throws EaseMobException {
		synchronized (this) {
			if (callPeer == null || !incomingCall) {
				throw new EaseMobException("no incoming call");
			}
			incomingCall = false;
		}
		fireCall(CallState.ACCEPTED, CallError.ERROR_NONE);
	}

	public void rejectCall() throws EaseMobException {
		synchronized (this) {
			if (callPeer == null || !incomingCall) {
				throw new EaseMobException("no incoming call");
			}
			callPeer = null;
			incomingCall = false;
		}
		fireCall(CallState.DISCONNECTED, CallError.ERROR_NONE);
	}

	private void fireCall(final CallState state, final CallError error) {
		callThread.execute(new Runnable() {
			public void run() {
				for (EMCallStateChangeListener l : callListeners) {
					l.onCallStateChanged(state, error);
				}
			}
		});
	}

	// ---- chat rooms ----

	public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
		chatRoomListeners.add(listener);
	}

	public void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
		chatRoomListeners.remove(listener);
	}

	/** For a run: a public chat room on the server (listed in the order added). */
	public static void addPublicChatRoom(String roomId, String name) {
		synchronized (instance) {
			instance.publicRooms.add(new EMChatRoom(roomId, name));
		}
	}

	/** For a run: the room's owner destroys it; the chat room listeners hear of it. */
	public static void destroyPublicChatRoom(String roomId) {
		EMChatRoom room;
		synchronized (instance) {
			room = instance.getChatRoom(roomId);
			instance.publicRooms.remove(room);
		}
		if (room != null) {
			for (EMChatRoomChangeListener l : instance.chatRoomListeners) {
				l.onChatRoomDestroyed(roomId, room.getName());
			}
		}
	}

	/** The public room with this id, or null. */
	public synchronized EMChatRoom getChatRoom(String roomId) {
		for (EMChatRoom room : publicRooms) {
			if (room.getId().equals(roomId)) {
				return room;
			}
		}
		return null;
	}

	/** The page of public rooms from cursor (the position of its first room, null for the first); the next cursor is null at the end. */
	public synchronized EMCursorResult<EMChatRoom> fetchPublicChatRoomsFromServer(int pageSize, String cursor) throws EaseMobException {
		if (currentUser == null) {
			throw new EaseMobException("not logged in");
		}
		int from = Math.min(cursor == null ? 0 : Integer.parseInt(cursor), publicRooms.size());
		int to = Math.min(from + pageSize, publicRooms.size());
		return new EMCursorResult<EMChatRoom>(new ArrayList<EMChatRoom>(publicRooms.subList(from, to)),
				to < publicRooms.size() ? String.valueOf(to) : null);
	}
}

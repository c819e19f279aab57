package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for Easemob 2.x EMMessage: one chat message with body and attributes. */
public class EMMessage {
	public enum Type {
		TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
	}

	public enum ChatType {
		Chat, GroupChat, ChatRoom
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public Direct direct;
	private final Type type;
	private String msgId = UUID.randomUUID().toString();
	private String from;
	private String to;
	private ChatType chatType = ChatType.Chat;
	private MessageBody body;
	private final Map<String, Object> attributes = new HashMap<String, Object>();
	private long msgTime = System.currentTimeMillis();
	private boolean unread;

	EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
	}

	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage(type, Direct.SEND);
		message.from = EMChatManager.getInstance().getCurrentUser();
		return message;
	}

	public static EMMessage createReceiveMessage(Type type) {
		EMMessage message = new EMMessage(type, Direct.RECEIVE);
		message.to = EMChatManager.getInstance().getCurrentUser();
		message.unread = true;
		return message;
	}

	/** The recipient's own copy of a sent message. */
	EMMessage receivedCopy() {
		EMMessage copy = new EMMessage(type, Direct.RECEIVE);
		copy.msgId = msgId;
		copy.from = from;
		copy.to = to;
		copy.chatType = chatType;
		copy.body = body;
		copy.msgTime = msgTime;
		copy.unread = true;
		synchronized (attributes) {
			copy.attributes.putAll(attributes);
		}
		return copy;
	}

	public Type getType() {
		return type;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setReceipt(String to) {
		setTo(to);
	}

	public ChatType getChatType() {
		return chatType;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public MessageBody getBody() {
		return body;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public boolean isUnread() {
		return unread;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}

	/** Accepted; nothing in the app reads the acknowledgement back. */
	public void setAcked(boolean acked) {
	}

	/** Accepted; nothing in the app reads the delivery state back. */
	public void setDelivered(boolean delivered) {
	}

	public void setAttribute(String key, String value) {
		putAttribute(key, value);
	}

	public void setAttribute(String key, boolean value) {
		putAttribute(key, value);
	}

	public void setAttribute(String key, int value) {
		putAttribute(key, value);
	}

	private void putAttribute(String key, Object value) {
		synchronized (attributes) {
			attributes.put(key, value);
		}
	}

	private Object attribute(String key) {
		synchronized (attributes) {
			return attributes.get(key);
		}
	}

	public String getStringAttribute(String key) throws EaseMobException {
		Object value = attribute(key);
		if (value == null) {
			throw new EaseMobException("attribute " + key + " not found");
		}
		return value.toString();
	}

	public String getStringAttribute(String key, String defaultValue) {
		Object value = attribute(key);
		return value == null ? defaultValue : value.toString();
	}

	public boolean getBooleanAttribute(String key, boolean defaultValue) {
		Object value = attribute(key);
		return value instanceof Boolean ? (Boolean) value : defaultValue;
	}
}

/*
 * Stores friend and group invitations in the invite_message table of the shared local database and
 * reads them back newest first. The unread count lives apart, in the invite_message preferences,
 * so changes to rows never alter it and callers must keep it in step.
 */
package com.torvano.benben.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.torvano.benben.domain.InviteMessage;
import com.torvano.benben.domain.InviteMessage.InviteMesageStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友邀请消息 (status stored as the enum ordinal) and the count of unread ones.
 */
public class InviteMessageDao {

	private final Context context;

	public InviteMessageDao(Context context) {
		this.context = context;
	}

	/** Stores the message and gives it its new row id. */
	public int saveMessage(InviteMessage message) {
		ContentValues values = new ContentValues();
		values.put("username", message.getFrom());
		values.put("groupid", message.getGroupId());
		values.put("groupname", message.getGroupName());
		values.put("time", message.getTime());
		values.put("reason", message.getReason());
		// Status is kept as the enum ordinal, so reordering or inserting constants in
		// InviteMesageStatus changes the meaning of stored rows; a null status stays NULL.
		values.put("status", message.getStatus() == null ? null : message.getStatus().ordinal());
		// insert returns the new AUTOINCREMENT id, or -1 on failure, and that value is also set on
		// the message.
		int id = (int) LocalDbHelper.db(context).insert("invite_message", null, values);
		message.setId(id);
		return id;
	}

	public void updateMessage(int id, ContentValues values) {
		LocalDbHelper.db(context).update("invite_message", values, "id = ?", new String[] { String.valueOf(id) });
	}

	/** Newest first. */
	public List<InviteMessage> getMessagesList() {
		List<InviteMessage> messages = new ArrayList<InviteMessage>();
		// id DESC orders by insertion, newest first, not by the time column.
		Cursor cursor = LocalDbHelper.db(context).query("invite_message", null, null, null, null, null, "id DESC");
		while (cursor.moveToNext()) {
			InviteMessage message = new InviteMessage();
			message.setId(cursor.getInt(cursor.getColumnIndex("id")));
			message.setFrom(cursor.getString(cursor.getColumnIndex("username")));
			message.setGroupId(cursor.getString(cursor.getColumnIndex("groupid")));
			message.setGroupName(cursor.getString(cursor.getColumnIndex("groupname")));
			message.setTime(cursor.getLong(cursor.getColumnIndex("time")));
			message.setReason(cursor.getString(cursor.getColumnIndex("reason")));
			int status = cursor.getColumnIndex("status");
			if (!cursor.isNull(status)) {
				// The ordinal indexes the current constants, so a stored value outside their range
				// throws here.
				message.setStatus(InviteMesageStatus.values()[cursor.getInt(status)]);
			}
			messages.add(message);
		}
		cursor.close();
		return messages;
	}

	public List<InviteMessage> getMessages() {
		return getMessagesList();
	}

	/** Deletes every message from this user. */
	public void deleteMessage(String from) {
		// The match is on username only, so every row from that sender goes, whatever its group.
		LocalDbHelper.db(context).delete("invite_message", "username = ?", new String[] { from });
	}

	public int getUnreadMessagesCount() {
		return context.getSharedPreferences("invite_message", Context.MODE_PRIVATE).getInt("unread_count", 0);
	}

	public void saveUnreadMessagesCount(int count) {
		context.getSharedPreferences("invite_message", Context.MODE_PRIVATE).edit().putInt("unread_count", count).apply();
	}

	public void setUnreadCount(int count) {
		saveUnreadMessagesCount(count);
	}
}

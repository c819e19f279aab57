/*
 * Reads and writes the contact table of the shared local database, one row per username,
 * converting rows to and from EaseUser; ProfileManager merges getContactList into its in-memory
 * friends. The two notification lists come instead from the chat_contacts preferences.
 */
package com.torvano.benben.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 本地保存的好友(联系人)
 */
public class ContactDao {

	private final Context context;

	public ContactDao(Context context) {
		this.context = context;
	}

	/**
	 * The map is keyed by username; as username is the primary key, each row yields one entry, and
	 * an empty table gives an empty map.
	 */
	public Map<String, EaseUser> getContactList() {
		Map<String, EaseUser> users = new HashMap<String, EaseUser>();
		Cursor cursor = LocalDbHelper.db(context).query("contact", null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			EaseUser user = new EaseUser(cursor.getString(cursor.getColumnIndex("username")));
			user.setNick(cursor.getString(cursor.getColumnIndex("nick")));
			user.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
			user.setRemarks(cursor.getString(cursor.getColumnIndex("remarks")));
			users.put(user.getUsername(), user);
		}
		cursor.close();
		return users;
	}

	public void saveContact(EaseUser user) {
		ContentValues values = new ContentValues();
		values.put("username", user.getUsername());
		values.put("nick", user.getNick());
		values.put("avatar", user.getAvatar());
		values.put("remarks", user.getRemarks());
		// CONFLICT_REPLACE makes a save of an existing username overwrite that row, so the same
		// call serves both add and update.
		LocalDbHelper.db(context).insertWithOnConflict("contact", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void deleteContact(String username) {
		LocalDbHelper.db(context).delete("contact", "username = ?", new String[] { username });
	}

	/** Groups whose messages do not notify; nothing in the app sets them yet. */
	public List<String> getDisabledGroups() {
		// The stored set is copied into a new list, so the order is that of the set and changing
		// the list leaves the preferences untouched; an absent key gives an empty list.
		return new ArrayList<String>(prefs().getStringSet("disabled_groups", new HashSet<String>()));
	}

	/** Users whose messages do not notify; nothing in the app sets them yet. */
	public List<String> getDisabledIds() {
		return new ArrayList<String>(prefs().getStringSet("disabled_ids", new HashSet<String>()));
	}

	private android.content.SharedPreferences prefs() {
		return context.getSharedPreferences("chat_contacts", Context.MODE_PRIVATE);
	}
}

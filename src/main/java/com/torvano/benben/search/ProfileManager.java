/*
 * Acts as a process-wide cache over several stores. These are the profile, bgwall, notice and push
 * key/value tables of the shared local database, two JSON-array lists in the local_history
 * preferences, and a friend map in memory that is merged with ContactDao rows on read. All table
 * access goes through read, readAll and write, with name as the key and value as the payload.
 * Profiles are also loaded once into a map that later saves update, and many public methods are
 * plain aliases of one another.
 */
package com.torvano.benben.search;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.easeui.domain.EaseUser;
import com.google.gson.Gson;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.NoticeBean;
import com.torvano.benben.domain.SysNoticePic_db_info;
import com.torvano.benben.domain.UserProfileBean;
import com.torvano.benben.utils.UserSession;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地缓存: 用户资料、背景墙、系统公告图片 (SQLite), 搜索和城市历史 (SharedPreferences, newest
 * first, no repeats), 以及内存中的好友列表.
 */
public class ProfileManager {

	private static ProfileManager instance;

	private final Context context;
	private final Gson gson = new Gson();
	private Map<String, UserProfileBean> profiles;
	private final Map<String, EaseUser> contactUsers = new HashMap<String, EaseUser>();

	private ProfileManager(Context context) {
		this.context = context;
	}

	public static synchronized ProfileManager getInstance() {
		// Replacing the instance drops the loaded profile map and the in-memory friends along with
		// it.
		if (instance == null || instance.context != BenBenApplication.getInstance()) { // rebinds when the application changes
			instance = new ProfileManager(BenBenApplication.getInstance());
		}
		return instance;
	}

	// ---- cached profiles, keyed by member name ----

	public synchronized Map<String, UserProfileBean> getProfileMap() {
		// The map is loaded lazily on first use, with every profile row decoded from JSON; clear
		// resets it to null, so the next call reloads it.
		if (profiles == null) {
			profiles = new HashMap<String, UserProfileBean>();
			for (Map.Entry<String, String> row : readAll("profile").entrySet()) {
				profiles.put(row.getKey(), gson.fromJson(row.getValue(), UserProfileBean.class));
			}
		}
		// The live map is returned, so changes callers make reach the cache but not the database.
		return profiles;
	}

	public Map<String, UserProfileBean> getProfiles() {
		return getProfileMap();
	}

	public Map<String, UserProfileBean> getUserProfiles() {
		return getProfileMap();
	}

	public Map<String, UserProfileBean> getProfileCache() {
		return getProfileMap();
	}

	public boolean hasCache() {
		return !getProfileMap().isEmpty();
	}

	public boolean hasProfiles() {
		return hasCache();
	}

	public boolean hasCachedProfiles() {
		return hasCache();
	}

	public synchronized void saveProfile(UserProfileBean profile) {
		// The row is written first and then put in the map; getProfileMap may load the table here,
		// and that load already includes the new row.
		write("profile", profile.getMember_name(), gson.toJson(profile));
		getProfileMap().put(profile.getMember_name(), profile);
	}

	public void saveUserProfile(UserProfileBean profile) {
		saveProfile(profile);
	}

	/** The current member's nickname from the cached profiles, or null. */
	public String getNickname() {
		UserProfileBean profile = getProfileMap().get(UserSession.getInstance().getMemberName());
		return profile == null ? null : profile.getMember_nickname();
	}

	public String getUserNick() {
		return getNickname();
	}

	// ---- background walls: member name -> url ----

	public String getBgWall(String memberName) {
		// A null member name yields null without a query.
		return read("bgwall", memberName);
	}

	public String getCachedBgWall(String memberName) {
		return getBgWall(memberName);
	}

	public String getBackgroundUrl(String memberName) {
		return getBgWall(memberName);
	}

	public String getBackgroundWall(String memberName) {
		return getBgWall(memberName);
	}

	public void saveBgWall(String url, String memberName) {
		// Keyed by member name; saving again replaces the earlier url.
		write("bgwall", memberName, url);
	}

	public void saveBackgroundUrl(String url, String memberName) {
		saveBgWall(url, memberName);
	}

	public void saveBgWallUrl(String url, String memberName) {
		saveBgWall(url, memberName);
	}

	public void put(String url, String memberName) {
		saveBgWall(url, memberName);
	}

	// ---- system notice pictures ----

	public void insert(String picUrl, String linkUrl) {
		// The picture url is the key, so each picture keeps a single link; getSavedNotices puts
		// the key in pic and the link in picUrl, in rowid order.
		write("notice", picUrl, linkUrl);
	}

	public List<SysNoticePic_db_info> getSavedNotices() {
		List<SysNoticePic_db_info> notices = new ArrayList<SysNoticePic_db_info>();
		for (Map.Entry<String, String> row : readAll("notice").entrySet()) {
			SysNoticePic_db_info notice = new SysNoticePic_db_info();
			notice.pic = row.getKey();
			notice.picUrl = row.getValue();
			notices.add(notice);
		}
		return notices;
	}

	// ---- received push messages (消息列表): id -> NoticeBean.Notice_MsgBean as JSON ----

	public List<NoticeBean.Notice_MsgBean> getPushMessages() {
		List<NoticeBean.Notice_MsgBean> messages = new ArrayList<NoticeBean.Notice_MsgBean>();
		// Messages come back in rowid order, each decoded from its JSON value.
		for (String json : readAll("push").values()) {
			messages.add(gson.fromJson(json, NoticeBean.Notice_MsgBean.class));
		}
		return messages;
	}

	public void deletePushMessage(String id) {
		LocalDbHelper.db(context).delete("push", "name = ?", new String[] { id });
	}

	// ---- search and city history ----

	public ArrayList<String> getSearchHistory() {
		return readList("search_history");
	}

	public void addSearchHistory(String keyword) {
		addToList("search_history", keyword);
	}

	public void clearSearchHistory() {
		// Removes only the search list; city history stays.
		prefs().edit().remove("search_history").apply();
	}

	public List<String> getCityHistory() {
		return readList("city_history");
	}

	public List<String> getLastCities() {
		return getCityHistory();
	}

	public void addCity(String city) {
		addToList("city_history", city);
	}

	public void addHistory(String city) {
		addCity(city);
	}

	// ---- friends kept in memory ----

	/** The friends of the last sync, and those saved to the contact database since (an accepted request, a changed profile). */
	public synchronized Map<String, EaseUser> getContactUsers() {
		// Starts from the last setContacts list, then overlays the database rows, so for a
		// username in both, the stored row wins.
		Map<String, EaseUser> users = new HashMap<String, EaseUser>(contactUsers);
		users.putAll(new ContactDao(context).getContactList());
		return users;
	}

	public synchronized void setContacts(List<EaseUser> users) {
		// Replaces rather than merges; if the list has duplicate usernames, the last one is kept.
		contactUsers.clear();
		for (EaseUser user : users) {
			contactUsers.put(user.getUsername(), user);
		}
	}

	/** On logout: drops the friends held in memory and in the contact database; other stored data stays. */
	public synchronized void clear() {
		contactUsers.clear();
		LocalDbHelper.db(context).delete("contact", null, null);
		// Setting profiles to null forces a reload from the profile table, which this method does
		// not delete.
		profiles = null;
	}

	// ---- storage ----

	private String read(String table, String key) {
		if (key == null) {
			return null;
		}
		Cursor cursor = LocalDbHelper.db(context).query(table, new String[] { "value" }, "name = ?",
				new String[] { key }, null, null, null);
		// With name as the primary key, at most one row matches; no match gives null.
		String value = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return value;
	}

	private Map<String, String> readAll(String table) {
		Map<String, String> rows = new LinkedHashMap<String, String>();
		// The LinkedHashMap keeps the rowid order of the query.
		Cursor cursor = LocalDbHelper.db(context).query(table, new String[] { "name", "value" }, null, null, null, null, "rowid");
		while (cursor.moveToNext()) {
			rows.put(cursor.getString(0), cursor.getString(1));
		}
		cursor.close();
		return rows;
	}

	private void write(String table, String key, String value) {
		ContentValues values = new ContentValues();
		values.put("name", key);
		values.put("value", value);
		// CONFLICT_REPLACE turns write into an upsert on name.
		LocalDbHelper.db(context).insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences("local_history", Context.MODE_PRIVATE);
	}

	private ArrayList<String> readList(String name) {
		ArrayList<String> list = new ArrayList<String>();
		try {
			// A missing key reads as an empty array; malformed text is logged and yields an empty
			// list.
			JSONArray array = new JSONArray(prefs().getString(name, "[]"));
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/** Puts the value first, removing an earlier copy. */
	private synchronized void addToList(String name, String value) {
		if (value == null) {
			return;
		}
		ArrayList<String> list = readList(name);
		// Example: with [b, a] stored, adding a gives [a, b]. remove drops the first equal entry,
		// and the list is never trimmed, so it grows with each new value.
		list.remove(value);
		list.add(0, value);
		// Because the method is synchronized, two adds cannot both read the same old list and lose
		// one value.
		prefs().edit().putString(name, new JSONArray(list).toString()).apply();
	}
}

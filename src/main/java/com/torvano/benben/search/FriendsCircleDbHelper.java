/*
 * Keeps the friends-circle feed in its own SQLite file. Every row of the dynamics and comments
 * tables carries the owner given to the constructor, and every read and delete filters on it, so
 * several members can share the file. All columns are TEXT and are built from the two column
 * arrays, and the add methods pass values by position in that same order. Callers clear the
 * owner's rows, add moments and their comments, then read them back in rowid order; dynamic_id
 * links each comment to its moment.
 */
package com.torvano.benben.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torvano.benben.domain.FriendsCircleDynamicBean;
import com.torvano.benben.domain.FriendsCircleDynamicBean.FriendsCircleDatas.FriendsCircleDynamic;
import com.torvano.benben.domain.FriendsCircleDynamicBean.FriendsCircleDatas.FriendsCircleDynamic.CommentDynamic;

import java.util.ArrayList;

/**
 * The friends-circle feed kept on the device for one member (owner): the moments in server
 * order and each moment's comments. The cover's url goes to ProfileManager.
 */
public class FriendsCircleDbHelper extends SQLiteOpenHelper {

	/**
	 * This order is the contract: addDynamic's argument order, insert's positional mapping and the
	 * cursor indices 0 to 13 in queryDynamics all follow it.
	 */
	static final String[] DYNAMIC_COLUMNS = { "dynamic_type", "friend_dynamic", "friend_id", "friend_photos",
			"is_show_like", "friend_place", "like_count", "member_avatar", "member_id", "member_name",
			"member_nickname", "store_id", "text_type", "time" };
	/**
	 * The same positional rule applies here; queryComments reads indices 0 to 9 and uses
	 * dynamic_id, the last column, only as a filter.
	 */
	static final String[] COMMENT_COLUMNS = { "comment_id", "comment_type", "content", "friend_id", "id",
			"member_name", "time", "by_name", "by_nickname", "member_nickname", "dynamic_id" };

	final String owner;

	public FriendsCircleDbHelper(Context context, String owner) {
		super(context, "friends_circle.db", null, 1);
		// A null owner becomes the empty string, so the owner = ? selection always gets a non-null
		// argument.
		this.owner = owner == null ? "" : owner;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createTable("dynamics", DYNAMIC_COLUMNS));
		db.execSQL(createTable("comments", COMMENT_COLUMNS));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	static String createTable(String table, String[] columns) {
		// Example: createTable("t", {"a"}) gives CREATE TABLE t (owner TEXT, a TEXT); the owner
		// column always comes first.
		StringBuilder sql = new StringBuilder("CREATE TABLE " + table + " (owner TEXT");
		for (String column : columns) {
			sql.append(", ").append(column).append(" TEXT");
		}
		return sql.append(")").toString();
	}

	void insert(String table, String[] columns, String... values) {
		ContentValues row = new ContentValues();
		row.put("owner", owner);
		// values must have at least columns.length entries or the indexing throws; any extra
		// values are ignored.
		for (int i = 0; i < columns.length; i++) {
			row.put(columns[i], values[i]);
		}
		getWritableDatabase().insert(table, null, row);
	}

	public void addDynamic(String dynamicType, String friendDynamic, String friendId, String friendPhotos,
			String isShowLike, String friendPlace, String likeCount, String memberAvatar, String memberId,
			String memberName, String memberNickname, String storeId, String textType, String time) {
		insert("dynamics", DYNAMIC_COLUMNS, dynamicType, friendDynamic, friendId, friendPhotos, isShowLike,
				friendPlace, likeCount, memberAvatar, memberId, memberName, memberNickname, storeId, textType, time);
	}

	/** dynamicId is the friendId of the moment the comment belongs to. */
	public void addComment(String commentId, String commentType, String content, String friendId, String id,
			String memberName, String time, String byName, String byNickname, String memberNickname,
			String dynamicId) {
		insert("comments", COMMENT_COLUMNS, commentId, commentType, content, friendId, id, memberName, time,
				byName, byNickname, memberNickname, dynamicId);
	}

	/** The stored moments in the order they were added; empty when none. */
	public synchronized ArrayList<FriendsCircleDynamic> queryDynamics() {
		ArrayList<FriendsCircleDynamic> list = new ArrayList<FriendsCircleDynamic>();
		Cursor c = getReadableDatabase().query("dynamics", DYNAMIC_COLUMNS, "owner = ?", new String[] { owner },
				null, null, "rowid");
		while (c.moveToNext()) {
			// FriendsCircleDynamic is an inner class, so an enclosing bean and a data instance
			// have to be made first.
			FriendsCircleDynamic d = new FriendsCircleDynamicBean().new FriendsCircleDatas().new FriendsCircleDynamic();
			d.dynamicType = c.getString(0);
			d.friendDynamic = c.getString(1);
			d.friendId = c.getString(2);
			d.friendPhotos = c.getString(3);
			d.isShowLike = c.getString(4);
			d.friendPlace = c.getString(5);
			// like_count is stored as text and getInt lets SQLite convert it; a NULL is mapped to
			// 0 explicitly.
			d.likeCount = c.isNull(6) ? 0 : c.getInt(6);
			d.memberAvatar = c.getString(7);
			d.memberId = c.getString(8);
			d.memberName = c.getString(9);
			d.memberNickname = c.getString(10);
			d.storeId = c.getString(11);
			d.textType = c.getString(12);
			d.time = c.getString(13);
			list.add(d);
		}
		c.close();
		return list;
	}

	/** The comments of the moment whose friendId is given, in the order they were added. */
	public synchronized ArrayList<CommentDynamic> queryComments(String friendId) {
		ArrayList<CommentDynamic> list = new ArrayList<CommentDynamic>();
		Cursor c = getReadableDatabase().query("comments", COMMENT_COLUMNS, "owner = ? AND dynamic_id = ?",
				new String[] { owner, friendId == null ? "" : friendId }, null, null, "rowid");
		// One throwaway parent moment serves as the enclosing instance for every inner
		// CommentDynamic built below.
		FriendsCircleDynamic parent = new FriendsCircleDynamicBean().new FriendsCircleDatas().new FriendsCircleDynamic();
		while (c.moveToNext()) {
			CommentDynamic comment = parent.new CommentDynamic();
			comment.commentId = c.getString(0);
			comment.commentType = c.getString(1);
			comment.content = c.getString(2);
			comment.friendId = c.getString(3);
			comment.id = c.getString(4);
			comment.memberName = c.getString(5);
			comment.time = c.getString(6);
			comment.byName = c.getString(7);
			comment.byNickname = c.getString(8);
			comment.memberNickname = c.getString(9);
			list.add(comment);
		}
		c.close();
		return list;
	}

	/** Drops the stored feed, before a first page replaces it. */
	public synchronized void clear() {
		// Only this owner's rows are deleted in both tables, so other members' stored feeds
		// remain.
		SQLiteDatabase db = getWritableDatabase();
		db.delete("dynamics", "owner = ?", new String[] { owner });
		db.delete("comments", "owner = ?", new String[] { owner });
	}

	/**
	 * The cover url does not go into this file; ProfileManager stores it under key in the bgwall
	 * table.
	 */
	public void saveBgWall(String url, String key) {
		ProfileManager.getInstance().saveBgWall(url, key);
	}

	public String getBgWall(String key) {
		return ProfileManager.getInstance().getBgWall(key);
	}
}

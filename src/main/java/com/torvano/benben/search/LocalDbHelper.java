/*
 * Opens benben_local.db through one process-wide helper and hands its writable database to the
 * storage classes in this package; the helper is rebuilt whenever a different application context
 * is seen. onCreate lays out the six tables at version 1, and every reader relies on these exact
 * table and column names.
 */
package com.torvano.benben.search;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database, shared by ProfileManager, InviteMessageDao and ContactDao.
 */
class LocalDbHelper extends SQLiteOpenHelper {

	private static LocalDbHelper instance;
	private final Context app;

	private LocalDbHelper(Context app) {
		super(app, "benben_local.db", null, 1);
		this.app = app;
	}

	// 应用(上下文)变化时重新绑定
	static synchronized SQLiteDatabase db(Context context) {
		// Falls back to the given context when there is no application context; the two contexts
		// are then compared by identity.
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.app != app) {
			instance = new LocalDbHelper(app);
		}
		// Every caller gets the writable database, reads included, and always through this
		// synchronized method.
		return instance.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// profile: member name -> UserProfileBean as JSON; bgwall: member name -> url; notice: picture url -> link url; push: message id -> message as JSON
		db.execSQL("CREATE TABLE profile (name TEXT PRIMARY KEY, value TEXT)");
		db.execSQL("CREATE TABLE bgwall (name TEXT PRIMARY KEY, value TEXT)");
		db.execSQL("CREATE TABLE notice (name TEXT PRIMARY KEY, value TEXT)");
		db.execSQL("CREATE TABLE push (name TEXT PRIMARY KEY, value TEXT)");
		db.execSQL("CREATE TABLE invite_message (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT,"
				+ " groupname TEXT, time INTEGER, reason TEXT, status INTEGER)");
		db.execSQL("CREATE TABLE contact (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT, remarks TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

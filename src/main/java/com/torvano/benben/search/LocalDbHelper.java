package com.torvano.benben.search;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database, shared by ProfileManager, InviteMessageDao and ContactDao.
 */
class LocalDbHelper extends SQLiteOpenHelper {

	private static LocalDbHelper instance;

	private LocalDbHelper(Context context) {
		super(context, "benben_local.db", null, 1);
	}

	static synchronized SQLiteDatabase db(Context context) {
		if (instance == null) {
			Context app = context.getApplicationContext();
			instance = new LocalDbHelper(app != null ? app : context);
		}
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

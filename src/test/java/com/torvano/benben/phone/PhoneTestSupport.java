/*
 * Gives the phone tests a contacts and call-log store, plus the number-location database.
 * installPhoneData must run first. It registers PhoneDataProvider once for the contacts authority
 * and once for the call-log authority. addContact and addCall then insert through the
 * application's ContentResolver into a map keyed by URI path, and any later query on that path
 * returns those rows in insertion order. installAddressDb puts the asset database in the app's
 * files directory, so lookups find it without the splash screen running.
 */
package com.torvano.benben.phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The phone tests' own steps: the phone's own contacts and call log, the number-place database. */
final class PhoneTestSupport {
	private PhoneTestSupport() {
	}

	/** The phone's contacts and call log: rows inserted through the ContentResolver, answered to every query. */
	public static class PhoneDataProvider extends ContentProvider {
		/**
		 * Rows are kept per URI path. query ignores selection, args and sort order, so every query
		 * on a path returns all its rows.
		 */
		private final Map<String, List<ContentValues>> rows = new HashMap<String, List<ContentValues>>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The values are copied, so a caller changing its ContentValues afterwards does not
			// alter the stored row. The URI itself is returned, not a row URI.
			rows.computeIfAbsent(uri.getPath(), k -> new ArrayList<ContentValues>()).add(new ContentValues(values));
			return uri;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// The cursor has exactly the requested columns, and a column missing from a row comes
			// back null. The projection must be non-null, since its length sizes each row.
			MatrixCursor cursor = new MatrixCursor(projection);
			// A path with no inserts yields an empty cursor that still has the requested columns.
			for (ContentValues values : rows.getOrDefault(uri.getPath(), new ArrayList<ContentValues>())) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					row[i] = values.get(projection[i]);
				}
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	static void installPhoneData() {
		Robolectric.setupContentProvider(PhoneDataProvider.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(PhoneDataProvider.class, CallLog.AUTHORITY);
	}

	static void addContact(String id, String name, String number) {
		ContentValues values = new ContentValues();
		values.put(Phone.CONTACT_ID, id);
		values.put(Phone.DISPLAY_NAME, name);
		values.put(Phone.NUMBER, number);
		RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, values);
	}

	/** Call log rows are answered in the order added (the newest first, as the log's own order). */
	static void addCall(String name, String number, int type, long date) {
		ContentValues values = new ContentValues();
		// _ID is set to the date, so two calls added with the same date share an id.
		values.put(CallLog.Calls._ID, date);
		values.put(CallLog.Calls.CACHED_NAME, name);
		values.put(CallLog.Calls.NUMBER, number);
		values.put(CallLog.Calls.DATE, date);
		// Every call is given a duration of 60 seconds.
		values.put(CallLog.Calls.DURATION, 60L);
		values.put(CallLog.Calls.TYPE, type);
		RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
	}

	/** The number-place database, where the splash screen puts it. */
	static void installAddressDb() throws Exception {
		// The file is copied from the source-tree path relative to the working directory.
		// REPLACE_EXISTING overwrites any earlier copy, so each test starts from the same file.
		File db = new File(RuntimeEnvironment.getApplication().getFilesDir(), "address.db");
		Files.copy(new File("src/main/assets/address.db").toPath(), db.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}

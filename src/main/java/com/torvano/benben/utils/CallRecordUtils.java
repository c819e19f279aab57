/*
 * Reads the device call log into PhoneRecord objects, one per call, newest first, with the date
 * also kept as formatted text.
 */
package com.torvano.benben.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import com.torvano.benben.domain.PhoneRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 读取手机通话记录, 最近的在前.
 */
public class CallRecordUtils {

	public static List<PhoneRecord> loadCallRecords(Context context) {
		List<PhoneRecord> records = new ArrayList<PhoneRecord>();
		String[] projection = { CallLog.Calls._ID, CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER,
				CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE };
		Cursor cursor;
		try {
			cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, null, null,
					CallLog.Calls.DEFAULT_SORT_ORDER);
		} catch (SecurityException e) { // 没有读取通话记录权限
			return records;
		}
		if (cursor == null) {
			return records;
		}
		// SimpleDateFormat uses the device's default time zone; Locale.CHINA only sets the
		// formatting symbols.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		try {
			while (cursor.moveToNext()) {
				PhoneRecord record = new PhoneRecord();
				// Column indexes follow the projection order above: 0 is the id through 5 the
				// type.
				record.setId(cursor.getInt(0));
				record.setName(cursor.getString(1));
				record.setNumber(cursor.getString(2));
				record.setDate(cursor.getLong(3));
				record.setDateFormat(format.format(new Date(record.getDate())));
				record.setDuration(cursor.getLong(4));
				record.setType(cursor.getInt(5));
				// Every record starts with count 1; nothing here merges repeated numbers.
				record.setCount(1);
				records.add(record);
			}
		} finally {
			cursor.close();
		}
		return records;
	}
}

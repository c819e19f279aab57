/*
 * Queries the contacts provider for one row per phone number, already sorted by the query, and
 * turns each row into a SortModel. A missing permission or a null cursor gives an empty list
 * instead of an error, and the cursor is always closed.
 */
package com.torvano.benben.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.torvano.benben.domain.SortModel;

import java.util.ArrayList;

/**
 * 读取手机通讯录(每个号码一条: id、姓名、号码), 按姓名排序.
 */
public class ContactLoader {

	public static ArrayList<SortModel> loadContacts(Context context) {
		ArrayList<SortModel> contacts = new ArrayList<SortModel>();
		String[] projection = { Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER };
		Cursor cursor;
		try {
			cursor = context.getContentResolver().query(Phone.CONTENT_URI, projection, null, null,
					Phone.DISPLAY_NAME + " ASC");
		} catch (SecurityException e) { // 没有读取通讯录权限
			return contacts;
		}
		if (cursor == null) {
			return contacts;
		}
		try {
			while (cursor.moveToNext()) {
				// Column indexes follow the projection order: 0 is the contact id, 1 the name and
				// 2 the number. Rows without a number are skipped.
				String number = cursor.getString(2);
				if (number == null) {
					continue;
				}
				SortModel model = new SortModel();
				model.setId(cursor.getString(0));
				model.setName(cursor.getString(1));
				model.setPhoneNumber(number);
				contacts.add(model);
			}
		} finally {
			cursor.close();
		}
		return contacts;
	}
}

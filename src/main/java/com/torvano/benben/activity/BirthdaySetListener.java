/*
 * Stores the picked date on the profile activity, in both its birthday field and its label.
 */
package com.torvano.benben.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * 选定生日后显示为 yyyy-MM-dd, 保存时一并提交
 */
class BirthdaySetListener implements DatePickerDialog.OnDateSetListener {

	final UserProfileSettingActivity2 activity;

	BirthdaySetListener(UserProfileSettingActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// DatePicker months are zero-based, so year 1990, month 0, day 5 becomes 1990-01-05.
		// Locale.US keeps the digits ASCII.
		activity.birthday = String.format(Locale.US, "%d-%02d-%02d", year, month + 1, dayOfMonth);
		activity.birthdayText.setText(activity.birthday);
	}
}

/*
 * Date picker titled for choosing a birthday. Its owner activity is set separately from the
 * context it is built with, and the given listener receives the chosen date.
 */
package com.torvano.benben.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 生日选择对话框
 */
class BirthdayPickerDialog extends DatePickerDialog {

	BirthdayPickerDialog(Context context, Activity owner, OnDateSetListener listener, int year, int month, int day) {
		super(context, listener, year, month, day);
		setOwnerActivity(owner);
		setTitle("设置生日");
	}
}

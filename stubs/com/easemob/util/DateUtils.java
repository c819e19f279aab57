package com.easemob.util;

import java.util.Locale;

/** Stand-in for Easemob 2.x DateUtils: formats a duration in milliseconds as mm:ss. */
public class DateUtils {
	public static String toTime(int millis) {
		int seconds = millis / 1000;
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}

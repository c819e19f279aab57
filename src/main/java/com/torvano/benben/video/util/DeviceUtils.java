/*
 * Two API-level checks, each a single comparison against Build.VERSION.SDK_INT, so their results
 * never change while the process runs.
 */
package com.torvano.benben.video.util;

import android.os.Build;

/**
 * Platform-version checks for the video grid.
 */
public class DeviceUtils {

	/** True from Jelly Bean (API 16), where removeOnGlobalLayoutListener exists. */
	public static boolean isApi16OrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	/** True before Honeycomb (API 11); such devices keep loading images during a fling. */
	public static boolean isSlowDevice() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
	}
}

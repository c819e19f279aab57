/*
 * Returns true only below API 21 and only when the lower-cased manufacturer contains either of the
 * two names tested. A null manufacturer is treated as empty.
 */
package com.torvano.benben.utils;

import android.os.Build;

/**
 * 设备/系统判断.
 */
public class DeviceUtils {

	// 5.0以下的小米(MIUI)/魅族(Flyme)系统自带透明状态栏处理, 跳过着色
	public static boolean shouldSkipStatusBarTint() {
		String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
				&& (maker.contains("xiaomi") || maker.contains("meizu"));
	}
}

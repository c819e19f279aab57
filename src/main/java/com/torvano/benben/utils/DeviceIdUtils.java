/*
 * Returns ANDROID_ID when the system gives a non-empty one. Otherwise a random UUID with its
 * dashes removed is created once, stored in the "device_id" preferences, and returned on every
 * later call. The static synchronized method stops two threads from creating different fallback
 * ids at the same time.
 */
package com.torvano.benben.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备唯一标识: ANDROID_ID, 取不到时生成一个UUID并保存.
 */
public class DeviceIdUtils {

	public static synchronized String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (!TextUtils.isEmpty(id)) {
			return id;
		}
		SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
		id = prefs.getString("uuid", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("uuid", id).apply();
		}
		return id;
	}
}

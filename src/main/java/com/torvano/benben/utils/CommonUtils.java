/*
 * Stateless helpers for screens, each independent of the others, so they can be called in any
 * order. The only shared value is the log tag. getDeviceId forwards to DeviceIdUtils, which owns
 * the stored fallback id.
 */
package com.torvano.benben.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * 常用工具: 网络判断、提示、日志等 (AppUtils的同名方法都交给这里).
 */
public class CommonUtils {

	private static final String TAG = "benben";

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and the absence of an active network both give false
		// rather than an exception.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	// 可在任意线程调用
	public static void showToast(final Context context, final CharSequence text) {
		if (context == null) {
			return;
		}
		// On the main thread the toast is shown at once. From any other thread it is posted to the
		// main looper, because a Toast must be created on a thread that has a Looper.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	public static void log(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	// null、空白和"null"都算空
	public static boolean isNotEmpty(String s) {
		// The string is trimmed before the "null" test, so " null " also counts as empty. "NULL"
		// does not, because equals is case-sensitive.
		return s != null && s.trim().length() > 0 && !"null".equals(s.trim());
	}

	public static String getDeviceId(Context context) {
		return DeviceIdUtils.getDeviceId(context);
	}

	// 窗口设置: 打开时不弹出软键盘
	public static void setupWindow(Activity activity) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
}

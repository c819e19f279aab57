// Stand-in for JPush JPushInterface: no push server; keeps the push state, alias and tags in memory.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
	private static boolean stopped;
	private static String alias;
	private static Set<String> tags = Collections.emptySet();

	public static void init(Context context) {
		stopped = false;
	}

	/**
	 * Does nothing here, whereas JPush uses this flag to switch its debug logging.
	 */
	public static void setDebugMode(boolean debug) {
	}

	public static void stopPush(Context context) {
		stopped = true;
	}

	public static void resumePush(Context context) {
		stopped = false;
	}

	public static boolean isPushStopped(Context context) {
		return stopped;
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
		setAliasAndTags(context, alias, newTags, callback);
	}

	/** Stores alias and tags and answers the callback with code 0 on the main looper. */
	public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags, final TagAliasCallback callback) {
		// Always answers code 0 here, whereas JPush answers a failed request with a non-zero code.
		alias = newAlias;
		tags = newTags == null ? Collections.<String>emptySet() : Collections.unmodifiableSet(new LinkedHashSet<String>(newTags));
		if (callback != null) {
			final String a = alias;
			final Set<String> t = tags;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					callback.gotResult(0, a, t);
				}
			});
		}
	}

	public static Set<String> getTags() {
		return tags;
	}
}

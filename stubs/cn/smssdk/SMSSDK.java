// Stand-in for Mob SMSSDK (SMS verification): no SMS is sent; getVerificationCode makes a code and keeps it
// in memory (lastSentCode() is the "SMS" the user would receive); submitVerificationCode checks it. Results go
// to the registered handlers on the main looper.
package cn.smssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
	public static final int EVENT_SUBMIT_USER_INFO = 5;
	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;

	private static final List<EventHandler> handlers = new CopyOnWriteArrayList<EventHandler>();
	private static final SecureRandom random = new SecureRandom();
	private static String sentCountry;
	private static String sentPhone;
	private static String sentCode;

	/**
	 * Ignores the key and secret, whereas Mob's SMSSDK uses them to register the app before any
	 * request.
	 */
	public static void initSDK(Context context, String appKey, String appSecret) {
	}

	public static void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static void unregisterEventHandler(EventHandler handler) {
		handlers.remove(handler);
	}

	public static void unregisterAllEventHandler() {
		handlers.clear();
	}

	/** "Sends" a new 4-digit code to the phone. */
	public static synchronized void getVerificationCode(String country, String phone) {
		sentCountry = country;
		sentPhone = phone;
		sentCode = String.format("%04d", random.nextInt(10000));
		dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, phoneMap(country, phone));
	}

	/** The code last sent, as the user would read it from the SMS; null if none was sent. */
	public static synchronized String lastSentCode() {
		return sentCode;
	}

	public static synchronized void submitVerificationCode(String country, String phone, String code) {
		if (sentCode != null && sentCode.equals(code) && equal(sentPhone, phone) && equal(sentCountry, country)) {
			sentCode = null;
			dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phoneMap(country, phone));
		} else {
			dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("verification code is wrong"));
		}
	}

	/** Accepts the user's info; nothing in the app reads it back. */
	public static synchronized void submitUserInfo(String uid, String nickname, String avatar, String country, String phone) {
		dispatch(EVENT_SUBMIT_USER_INFO, RESULT_COMPLETE, phoneMap(country, phone));
	}

	private static HashMap<String, Object> phoneMap(String country, String phone) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("country", country);
		map.put("phone", phone);
		return map;
	}

	private static boolean equal(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	private static void dispatch(final int event, final int result, final Object data) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (EventHandler h : handlers) {
					h.afterEvent(event, result, data);
				}
			}
		});
	}
}

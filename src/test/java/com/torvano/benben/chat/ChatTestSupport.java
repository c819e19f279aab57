/*
 * Provides the steps the chat tests share: resetting the chat service and the app singletons
 * between tests, signing in as the app's log-in does, acting as another member, sending text, and
 * building friends replies. newProcess() has to run before signIn() for a test to get fresh state.
 * asPeer() always ends logged in as the member it is given, so code after it runs under that
 * member.
 */
package com.torvano.benben.chat;

import android.support.v4.content.LocalBroadcastManager;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.controller.EaseUI;
import com.torvano.benben.BenBenHelper;
import com.torvano.benben.TestBackend;
import com.torvano.benben.search.ProfileManager;
import com.torvano.benben.utils.UserSession;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

/**
 * Shared steps of the chat tests. Robolectric runs every test of this JVM in one class loader, so the
 * app's singletons and the chat stand-in's memory outlive a test: newProcess() forgets them as a new
 * process would, so that the next test's BenBenApplication.onCreate sets the chat up afresh.
 */
final class ChatTestSupport {
	/**
	 * The store id is appended to member names to form chat ids, and signIn() puts it in the
	 * session.
	 */
	static final int STORE = 39;

	private ChatTestSupport() {
	}

	static String chatId(String member) {
		// A plain string join: "13800000001" becomes "1380000000139".
		return member + STORE;
	}

	static void newProcess() throws Exception {
		// Logs out before clearing, so the service holds no session over the emptied state.
		EMChatManager.getInstance().logout(false, null);
		// Empties the managers' maps and collections in place, which drops their conversations,
		// contacts and groups.
		clear(EMChatManager.getInstance());
		clear(EMContactManager.getInstance());
		clear(EMGroupManager.getInstance());
		set(EMContactManager.getInstance(), "listener", null);
		set(EMChat.getInstance(), "appInited", false);
		setStatic(BenBenHelper.class, "instance", null);
		setStatic(EaseUI.class, "instance", null);
		setStatic(ProfileManager.class, "instance", null);
		Class<?> db = Class.forName("com.torvano.benben.search.LocalDbHelper");
		Field dbInstance = db.getDeclaredField("instance");
		dbInstance.setAccessible(true);
		// The database helper is closed before its instance is dropped, so no open database
		// carries over to the next test.
		if (dbInstance.get(null) != null) {
			((android.database.sqlite.SQLiteOpenHelper) dbInstance.get(null)).close();
		}
		dbInstance.set(null, null);
		// Also resets the local broadcast registry, which drops the receivers of the previous
		// test.
		setStatic(LocalBroadcastManager.class, "mInstance", null);
	}

	/** The chat part of logging in (LoginActivity / LoginChatCallback): the session, the chat login and its set-up. */
	static void signIn(String member) {
		// The session gets the member name and the store id before the chat login, as in the app's
		// log-in.
		UserSession.getInstance().setUserName(member);
		UserSession.getInstance().setStoreId(String.valueOf(STORE));
		EMChatManager.getInstance().login(chatId(member), "secret", new EMCallBack() {
			// On success, the app's helper learns the member, the chat is marked as initialised
			// and the contact listener is registered, which the contact tests depend on.
			public void onSuccess() {
				BenBenHelper.getInstance().setUsername(member);
				EMChat.getInstance().setAppInited();
				BenBenHelper.getInstance().registerContactListener();
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
	}

	/** Another member acts on the chat service (its own device): logged in for the action, then the test's member again. */
	static void asPeer(String peer, String me, Step action) throws Exception {
		// If the action throws, the switch back is skipped and the peer stays logged in.
		EMChatManager.getInstance().logout(false, null);
		TestBackend.chatLogin(chatId(peer), "secret");
		action.run();
		EMChatManager.getInstance().logout(false, null);
		TestBackend.chatLogin(chatId(me), "secret");
	}

	static void sendText(String to, String text) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(text));
		message.setReceipt(to);
		// Sends without a callback; delivery is checked later from the other side.
		EMChatManager.getInstance().sendMessage(message, null);
	}

	interface Step {
		/**
		 * Like Runnable, but it may throw checked exceptions, so actions can call code that
		 * declares them.
		 */
		void run() throws Exception;
	}

	/** The friends list of get_member_infopro tag=friend: member, nickname pairs. */
	static String friends(String... memberNick) {
		StringBuilder json = new StringBuilder("{\"result\":\"ok\",\"datas\":[");
		// Reads the arguments in pairs, so an odd count throws an ArrayIndexOutOfBoundsException
		// and no arguments give an empty datas array; each avatar is the member name plus .png.
		for (int i = 0; i < memberNick.length; i += 2) {
			json.append(i > 0 ? "," : "").append("{\"member_name\":\"").append(memberNick[i])
					.append("\",\"member_nickname\":\"").append(memberNick[i + 1]).append("\",\"member_avatar\":\"")
					.append(memberNick[i]).append(".png\"}");
		}
		return json.append("]}").toString();
	}

	private static void clear(Object o) throws Exception {
		// Only fields declared on the runtime class are visited, not inherited ones, and values
		// that are neither maps nor collections are left as they are.
		for (Field f : o.getClass().getDeclaredFields()) {
			f.setAccessible(true);
			Object v = f.get(o);
			if (v instanceof Map) {
				((Map<?, ?>) v).clear();
			} else if (v instanceof Collection) {
				((Collection<?>) v).clear();
			}
		}
	}

	private static void set(Object o, String name, Object value) throws Exception {
		// Looks only at fields declared on the object's own class.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	private static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}
}

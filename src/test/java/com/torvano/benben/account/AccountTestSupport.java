package com.torvano.benben.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.torvano.benben.R;
import com.torvano.benben.activity.MainActivity;
import com.torvano.benben.utils.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the account tests: the back end's replies, typing, waiting for replies and toasts. */
final class AccountTestSupport {
	private AccountTestSupport() {
	}

	/** Makes the back end answer key (e.g. mobile/login/index) with json. */
	static void put(File data, String key, String json) throws Exception {
		File file = new File(data, key + ".json");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
	}

	/** A member (id 7) of store 39 logged in: the session and the chat. */
	static void signedIn(String member) {
		UserSession.getInstance().setUserName(member);
		UserSession.getInstance().setMemberId("7");
		UserSession.getInstance().setStoreId("39");
		EMChatManager.getInstance().login(member + "39", "secret1", new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
	}

	/** The screen that item of the main screen's me-tab menu opens (the member is logged in). */
	static Intent fromMeMenu(int item) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_module5_container).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView menu = (ListView) main.findViewById(R.id.me_menu_list);
		menu.performItemClick(menu.getAdapter().getView(item, null, menu), item, item);
		return shadowOf(main).getNextStartedActivity();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	static String toast() {
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	/** Runs the main looper until the condition holds (the HTTP and SMS replies are posted to it). */
	static void until(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 8000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting for " + what);
	}

	/** The last request whose URL holds part, or null. */
	static BackendServer.Request request(BackendServer server, String part) {
		BackendServer.Request found = null;
		for (BackendServer.Request r : server.requests()) {
			if (r.url.contains(part)) {
				found = r;
			}
		}
		return found;
	}

	/** A form parameter of a POST body, decoded. */
	static String param(BackendServer.Request request, String name) throws Exception {
		for (String pair : request.body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv[0].equals(name)) {
				return URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8");
			}
		}
		return null;
	}
}

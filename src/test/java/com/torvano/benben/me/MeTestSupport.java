package com.torvano.benben.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.torvano.benben.BenBenHelper;
import com.torvano.benben.R;
import com.torvano.benben.activity.MainActivity;
import com.torvano.benben.utils.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the me-tab tests: the signed-in member, the back end's replies, waiting for them. */
final class MeTestSupport {
	static final String MEMBER = "13800000009";

	/** As the app logs in, on this test's Application (the app's singletons outlive the previous test's). */
	static void login() {
		UserSession.init(RuntimeEnvironment.getApplication());
		BenBenHelper.getInstance().setUsername(MEMBER);
		UserSession.getInstance().saveChatKey("key9");
		UserSession.getInstance().setMemberId("9");
	}

	/** The main screen with its me tab shown. */
	static MainActivity openMeTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_module5_container).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** The reply for a key such as "mobile/chat/get_member_bgwall". */
	static void put(File data, String key, String json) throws Exception {
		File file = new File(data, key + ".json");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), json.getBytes("UTF-8"));
	}

	/** A picture the back end serves at path (one of the app's placeholder PNGs). */
	static void putImage(File data, String path) throws Exception {
		File file = new File(data, path);
		file.getParentFile().mkdirs();
		Files.copy(new File("src/main/res/drawable/pic_123.png").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** Runs the main looper until the condition holds (the HTTP replies are posted to it). */
	static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 8000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(30);
		}
		fail("timed out");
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

	/** Waits for the request whose URL holds part, and for its reply to be handled. */
	static BackendServer.Request awaitRequest(final BackendServer server, final String part) throws Exception {
		waitUntil(() -> request(server, part) != null);
		Thread.sleep(400);
		shadowOf(Looper.getMainLooper()).idle();
		return request(server, part);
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

	/** The activity that activity started last, as a class name. */
	static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}

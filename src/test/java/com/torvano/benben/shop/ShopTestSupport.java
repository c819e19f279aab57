package com.torvano.benben.shop;

import android.os.Looper;

import com.torvano.benben.utils.UserSession;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared setup of the shop tests: the signed-in member, the back end's data, waiting for replies. */
final class ShopTestSupport {
	static final String MEMBER = "13800000001";

	static void login() {
		UserSession.init(RuntimeEnvironment.getApplication());
		UserSession.getInstance().setUserName(MEMBER);
		UserSession.getInstance().saveChatKey("key1");
	}

	/** Writes the reply for a key such as "phoneapi/shop_setting/index". */
	static void put(File data, String key, String json) throws Exception {
		File file = new File(data, key + ".json");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), json.getBytes("UTF-8"));
	}

	static String urls(BackendServer server) {
		List<String> urls = new ArrayList<String>();
		for (BackendServer.Request r : server.requests()) urls.add(r.method + " " + r.url);
		return urls.toString();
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

	/** Waits until the back end got a request whose URL holds all the parts, and its reply is handled. */
	static void waitForRequest(final BackendServer server, final String... parts) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (BackendServer.Request r : server.requests()) {
					boolean all = true;
					for (String p : parts) all &= r.url.contains(p);
					if (all) return true;
				}
				return false;
			}
		});
		for (int i = 0; i < 5; i++) {
			Thread.sleep(40);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}

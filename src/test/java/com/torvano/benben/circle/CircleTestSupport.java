package com.torvano.benben.circle;

import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up of the circle tests: the back-end's data folder, the logged-in member, waiting. */
class CircleTestSupport {
	static final String ME = "13800000001";
	static final String FRIEND = "13800000002";

	final File data;
	final BackendServer server;

	CircleTestSupport(File data) {
		this.data = data;
		server = BackendServer.start(data);
		UserSession.init(RuntimeEnvironment.getApplication());
		UserSession.getInstance().setUserName(ME);
		EMChatManager.getInstance().login(AppUtils.getChatUserName(ME, BenBenApplication.getInstance().getStoreId()),
				"pwd", new EMCallBack() {
					public void onSuccess() {
					}

					public void onError(int code, String message) {
					}

					public void onProgress(int progress, String status) {
					}
				});
	}

	void serve(String path, String json) throws Exception {
		serve(path, json.replace('\'', '"').getBytes("UTF-8"));
	}

	void serve(String path, byte[] body) throws Exception {
		File file = new File(data, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), body);
	}

	static byte[] png() throws Exception {
		return Files.readAllBytes(new File("stubs/backend-sample/data/upload/mobile/launch/launch_1.png").toPath());
	}

	/** Runs the main looper until the condition holds (15 s at most: a first image decode is slow). */
	static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** The requests whose url holds the text, in the order received. */
	List<BackendServer.Request> requests(String urlPart) {
		List<BackendServer.Request> found = new ArrayList<BackendServer.Request>();
		for (BackendServer.Request r : server.requests()) {
			if (r.url.contains(urlPart)) {
				found.add(r);
			}
		}
		return found;
	}

	/** Waits for a request whose url holds the text and returns its form fields. */
	Map<String, String> awaitPost(final String urlPart) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !requests(urlPart).isEmpty();
			}
		});
		List<BackendServer.Request> found = requests(urlPart);
		Map<String, String> form = new LinkedHashMap<String, String>();
		String body = found.get(found.size() - 1).body;
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	void stop() {
		server.stop();
	}
}

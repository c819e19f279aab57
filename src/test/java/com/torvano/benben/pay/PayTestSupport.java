package com.torvano.benben.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the payment tests: back-end answers, waiting for the app's threads, RSA key. */
final class PayTestSupport {
	private PayTestSupport() {
	}

	/** Makes the back end answer the request key (e.g. phoneapi/store_setting/recharge) with json. */
	static void answer(File data, String key, String json) throws Exception {
		File file = new File(data, key + ".json");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
	}

	/** Runs the main looper until the condition holds (fails after 5 s). */
	static void until(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("timed out waiting for " + what, false);
	}

	static void untilToast(String text) throws InterruptedException {
		until("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Runs the main looper until the activity starts another one; that one's intent. */
	static Intent untilStarted(Activity activity) throws InterruptedException {
		Intent[] next = new Intent[1];
		until("a started activity", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Clicks a view guarded by AppUtils.isFastClick (a second click within 1 s is dropped). */
	static void slowClick(View view) throws InterruptedException {
		Thread.sleep(1100);
		view.performClick();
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

	static BackendServer.Request untilRequest(BackendServer server, String part) throws InterruptedException {
		until("request " + part, () -> request(server, part) != null);
		return request(server, part);
	}

	/** A form parameter of a request body, decoded. */
	static String param(BackendServer.Request request, String name) throws Exception {
		for (String pair : request.body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv[0].equals(name)) {
				return java.net.URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8");
			}
		}
		return null;
	}

	/** A fresh RSA private key, PKCS#8 in Base64, as a shop page would hand it to the bridge. */
	static String rsaPrivateKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		return Base64.encodeToString(generator.generateKeyPair().getPrivate().getEncoded(), Base64.NO_WRAP);
	}

	static final String WX_PREPAY = "{\"appid\":\"wxapp1\",\"partnerid\":\"1900001\",\"prepayid\":\"wx201\","
			+ "\"noncestr\":\"nonce5\",\"timestamp\":\"1700000000\",\"packStr\":\"Sign=WXPay\",\"sign\":\"SIGN9\"}";
}

package com.torvano.duobao.duobao;

import android.os.Looper;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the duobao tests: back-end answers and waiting for the app's threads. */
final class DuobaoTestSupport {
	private DuobaoTestSupport() {
	}

	/** Makes the back end answer phoneapi act/op (e.g. "zero/goodsInfo") with json. */
	static void answer(File data, String actOp, String json) throws Exception {
		File file = new File(data, "phoneapi/" + actOp + ".json");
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
}

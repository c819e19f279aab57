package com.torvano.duobao.duobao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torvano.benben.utils.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared setup of the duobao tests: a logged-in member, the back end serving the test's data, waiting. */
abstract class DuobaoTestSupport {
	static final String MEMBER = "13800001234";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	BackendServer server;

	@Before
	public void startBackend() throws Exception {
		server = BackendServer.start(tmp.getRoot());
		UserSession.init(RuntimeEnvironment.getApplication());
		UserSession.getInstance().setUserName(MEMBER);
		UserSession.getInstance().setMemberId("7");
	}

	@After
	public void stopBackend() {
		server.stop();
	}

	/** Makes the back end answer /phoneapi/index.php?act=A&op=O (actOp "A/O") with json. */
	void answer(String actOp, String json) throws Exception {
		File file = new File(tmp.getRoot(), "phoneapi/" + actOp + ".json");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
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

	/** Lets the replies already on their way arrive (about half a second of main-looper turns). */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	static void untilToast(String text) throws InterruptedException {
		until("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static void untilText(View root, int id, String text) throws InterruptedException {
		until(text, () -> text.equals(text(root, id)));
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A finger drag over a pull-to-refresh view, down from its top (dy > 0) or up (dy < 0), then release. */
	static void pull(View view, int dy) {
		int y = dy > 0 ? 10 : 400;
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, y, 0));
		for (int step = 1; step <= 4; step++) {
			view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * step, android.view.MotionEvent.ACTION_MOVE, 50, y + dy * step / 4, 0));
		}
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 50, y + dy, 0));
	}

	/** Runs the main looper until the activity starts another one; that one's intent. */
	static Intent untilStarted(Activity activity) throws InterruptedException {
		Intent[] next = new Intent[1];
		until("a started activity", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The last request whose URL holds part, or null. */
	BackendServer.Request request(String part) {
		BackendServer.Request found = null;
		for (BackendServer.Request r : server.requests()) {
			if (r.url.contains(part)) {
				found = r;
			}
		}
		return found;
	}

	int count(String part) {
		int n = 0;
		for (BackendServer.Request r : server.requests()) {
			n += r.url.contains(part) ? 1 : 0;
		}
		return n;
	}

	BackendServer.Request untilRequest(String part) throws InterruptedException {
		until("request " + part, () -> request(part) != null);
		return request(part);
	}
}

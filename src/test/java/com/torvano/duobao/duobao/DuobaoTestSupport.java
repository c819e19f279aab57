/*
 * Base class for the duobao tests. Each test gets a TestBackend rule and a before-method that
 * signs in a fixed member with member id 7 and raises the wait limit. There are also helpers to
 * stub phoneapi replies, to wait for a view's text, and to fake a pull gesture with touch events.
 */
package com.torvano.duobao.duobao;

import android.app.Activity;
import android.view.View;

import com.torvano.benben.TestBackend;

import org.junit.Before;
import org.junit.Rule;

import static com.torvano.benben.TestBackend.*;

/** Each duobao test: the back end serving the test's data, a logged-in member, waits of 5 s. */
abstract class DuobaoTestSupport {
	static final String MEMBER = "13800001234";

	@Rule
	public TestBackend backend = new TestBackend();

	@Before
	public void signIn() {
		// patience is a static field of TestBackend shared by all tests, so it is set again before
		// each one.
		patience = 5000;
		login(MEMBER).setMemberId("7");
	}

	/** Makes the back end answer /phoneapi/index.php?act=A&op=O (actOp "A/O") with json. */
	static void answer(String actOp, String json) throws Exception {
		// Only the phoneapi prefix is added here, so callers give just the act and op part.
		TestBackend.answer("phoneapi/" + actOp, json);
	}

	static void untilText(Activity activity, int id, String text) throws Exception {
		until(text, () -> text.equals(text(activity, id)));
	}

	/** A finger drag over a pull-to-refresh view, down from its top (dy > 0) or up (dy < 0), then release. */
	static void pull(View view, int dy) {
		// A downward pull starts near the top at y 10 and an upward one starts at y 400. With dy
		// 300, the moves land at 85, 160 and 235 and the release at 310.
		int y = dy > 0 ? 10 : 400;
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, y, 0));
		for (int step = 1; step <= 4; step++) {
			view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * step, android.view.MotionEvent.ACTION_MOVE, 50, y + dy * step / 4, 0));
		}
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 50, y + dy, 0));
	}
}

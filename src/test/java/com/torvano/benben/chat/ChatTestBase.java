/*
 * Base of the chat tests: shared member names, the back-end rule, the application, a process reset
 * before each class and after each test, and reflection helpers that reach dialog buttons and
 * private fields.
 */
package com.torvano.benben.chat;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torvano.benben.TestBackend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertTrue;

/** Each chat test: a fresh chat set-up (see ChatTestSupport), the back-end stand-in, member ME. */
abstract class ChatTestBase {
	/**
	 * Member names; chatId() appends the store id to give each member's chat id.
	 */
	static final String ME = "13800000001", WANG = "13800000002", ANNA = "13800000003";
	@Rule
	public TestBackend backend = new TestBackend();
	final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void firstProcess() throws Exception {
		ChatTestSupport.newProcess();
	}

	/**
	 * Resetting after each test lets the next test's application start set the chat up afresh.
	 */
	@After
	public void endProcess() throws Exception {
		ChatTestSupport.newProcess();
	}

	/** The last button of a dialog built in code (EaseAlertDialog puts OK last). */
	static Button lastButton(Dialog dialog) {
		Button[] found = new Button[1];
		find(dialog.getWindow().getDecorView(), found);
		assertTrue(found[0] != null);
		return found[0];
	}

	private static void find(View v, Button[] found) {
		// Visits every view in tree order and overwrites the slot each time, so the Button found
		// last wins; the assert in lastButton fails when there is none.
		if (v instanceof Button) {
			found[0] = (Button) v;
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				find(((ViewGroup) v).getChildAt(i), found);
			}
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name) throws Exception {
		// Walks up from the runtime class and returns the first declared field of that name; a
		// wrong type only fails where the caller assigns the unchecked result.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
}

package com.torvano.benben.chat;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;

/** Each chat test: a fresh chat set-up (see ChatTestSupport), the back-end stand-in on the test's folder, member ME. */
abstract class ChatTestBase {
	static final String ME = "13800000001", WANG = "13800000002", ANNA = "13800000003";
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	BackendServer server;
	File data;
	final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void firstProcess() throws Exception {
		ChatTestSupport.newProcess();
	}

	@Before
	public void startBackend() {
		data = folder.getRoot();
		server = BackendServer.start(data);
	}

	@After
	public void endProcess() throws Exception {
		server.stop();
		ChatTestSupport.newProcess();
	}

	/** The URL of the first request whose URL contains part, or null. */
	String request(String part) {
		for (BackendServer.Request r : server.requests()) {
			if (r.url.contains(part)) {
				return r.url;
			}
		}
		return null;
	}

	BackendServer.Request requestTo(String part) {
		for (BackendServer.Request r : server.requests()) {
			if (r.url.contains(part)) {
				return r;
			}
		}
		return null;
	}

	/** The last button of a dialog built in code (EaseAlertDialog puts OK last). */
	static Button lastButton(Dialog dialog) {
		Button[] found = new Button[1];
		find(dialog.getWindow().getDecorView(), found);
		assertTrue(found[0] != null);
		return found[0];
	}

	private static void find(View v, Button[] found) {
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

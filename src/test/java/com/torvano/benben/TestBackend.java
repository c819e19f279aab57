/*
 * A JUnit rule plus shared helpers for Robolectric tests run against a local back-end server that
 * serves files from a temporary folder. before() creates the folder, records this instance as
 * current and, by default, starts the server; after() stops it. The static helpers write replies
 * into the current instance's folder and inspect the requests it received. They also turn the main
 * looper until a condition, a toast or a started activity appears, because HTTP replies reach the
 * app as tasks posted to that looper. Only the last rule to run before() is current, so the
 * helpers assume one rule per test.
 */
package com.torvano.benben;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.torvano.benben.activity.MainActivity;
import com.torvano.benben.utils.UserSession;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.BackendServer.Request;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The steps the tests share. As a rule ({@code @Rule public TestBackend backend = new TestBackend();}) it is the
 * back-end stand-in serving a temporary folder during one test; the static steps act on the running test's one.
 */
public class TestBackend extends TemporaryFolder {
	/**
	 * A condition that the waiting helpers poll after every turn of the looper; it may throw.
	 */
	public interface Check {
		boolean holds() throws Exception;
	}

	/** How long until() waits (ms), and how far each turn of the main looper moves its clock (ms, 0: not at all); set-ups may change them. */
	public static long patience = 8000, tick;
	/**
	 * Set in before(), and read by every static helper. It is null until a rule has run.
	 */
	private static TestBackend current;
	private final boolean startNow;
	public BackendServer server;

	public TestBackend() {
		this(true);
	}

	/** startNow false: the test starts the server itself (start()). */
	public TestBackend(boolean startNow) {
		this.startNow = startNow;
	}

	@Override
	protected void before() throws Throwable {
		// The temporary folder must exist before start() serves it.
		super.before();
		current = this;
		if (startNow) {
			start();
		}
	}

	@Override
	protected void after() {
		// server is null when startNow was false and the test never called start().
		if (server != null) {
			server.stop();
		}
		super.after();
	}

	public void start() {
		// Serves this rule's folder, the same folder that answer and serve write into.
		server = BackendServer.start(getRoot());
	}

	/** Makes the back end answer the request key (e.g. mobile/chat/add_friend, phoneapi/shop_setting/index) with json (' stands for "). */
	public static void answer(String key, String json) throws IOException {
		// The reply file is the key plus .json under the root. For example, answer("a/b",
		// "{'result':'ok'}") writes a/b.json holding {"result":"ok"}. Every apostrophe is
		// replaced, so the JSON cannot contain a literal one.
		serve(key + ".json", json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
	}

	/** A small PNG picture (the back-end sample's launch image). */
	public static byte[] png() throws IOException {
		// The path is relative, so the tests must run with the project folder as the working
		// directory.
		return Files.readAllBytes(new File("stubs/backend-sample/data/upload/mobile/launch/launch_1.png").toPath());
	}

	/** Makes the back end serve body at path. */
	public static void serve(String path, byte[] body) throws IOException {
		// The path is resolved against the current rule's root; an existing file there is
		// overwritten.
		File file = new File(current.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), body);
	}

	/** The requests received whose URL holds every part, in order. */
	public static List<Request> requests(String... parts) {
		List<Request> found = new ArrayList<Request>();
		for (Request r : current.server.requests()) {
			boolean all = true;
			for (String part : parts) {
				// Each part must be a plain substring of the URL. With no parts, every request
				// matches, which urls() relies on.
				all &= r.url.contains(part);
			}
			if (all) {
				found.add(r);
			}
		}
		return found;
	}

	/** The first of them, or null. */
	public static Request first(String... parts) {
		List<Request> found = requests(parts);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The last of them, or null. */
	public static Request request(String... parts) {
		List<Request> found = requests(parts);
		return found.isEmpty() ? null : found.get(found.size() - 1);
	}

	/** Waits for a request whose URL holds every part; the last one. */
	public static Request untilRequest(String... parts) throws Exception {
		// Reads the requests again after waiting, so a later matching request that arrived
		// meanwhile is the one returned.
		until("request " + String.join(" ", parts), () -> request(parts) != null);
		return request(parts);
	}

	/** "METHOD url" of every request received. */
	public static String urls() {
		List<String> urls = new ArrayList<String>();
		for (Request r : requests()) {
			urls.add(r.method + " " + r.url);
		}
		return urls.toString();
	}

	/** A form parameter of a request body, decoded, or null. */
	public static String param(Request request, String name) throws IOException {
		// The first pair with that name wins. A name with no = yields the empty string, and only
		// the value is URL-decoded.
		for (String pair : request.body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv[0].equals(name)) {
				return URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8");
			}
		}
		return null;
	}

	/** Runs the tasks due on the main looper. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Turns the main looper (moving its clock tick ms a turn) until the condition holds (true) or millis have passed (false). */
	public static boolean turn(long millis, long tick, Check condition) throws Exception {
		// The deadline is wall time, not the looper's clock. tick changes how far scheduled tasks
		// advance, but not how long this waits.
		long end = System.currentTimeMillis() + millis;
		while (true) {
			if (tick > 0) {
				// Advances the looper clock by tick ms, running any delayed tasks that fall due.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(tick));
			} else {
				// With tick 0, only the tasks already due are run.
				idle();
			}
			// The condition is checked after turning, so the looper always turns at least once,
			// even when millis is 0.
			if (condition.holds()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			// Pauses between turns so that background threads can deliver their replies to the
			// looper.
			Thread.sleep(20);
		}
	}

	/** Turns the main looper until the condition holds (the HTTP replies are posted to it); fails after patience ms. */
	public static void until(String what, Check condition) throws Exception {
		// Uses the shared patience and tick values, so a set-up that changes them affects every
		// wait in its test.
		assertTrue("timed out waiting for " + what, turn(patience, tick, condition));
	}

	public static void until(Check condition) throws Exception {
		until("the condition", condition);
	}

	/** Lets the replies already on their way be handled: turns the main looper for millis. */
	public static void settle(long millis) throws Exception {
		// The condition never holds, so the looper turns for the whole period.
		turn(millis, 0, () -> false);
	}

	public static String toast() {
		// Returns the string "null" when no toast has been shown.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	/** Waits until a toast with text has shown (among all this test has shown, whatever came after it). */
	public static void untilToast(String text) throws Exception {
		until("toast " + text, () -> ShadowToast.showedToast(text));
	}

	/** The next activity that activity has started, or null. */
	public static Intent started(Activity activity) {
		// Takes the intent off Robolectric's queue of started activities, so each call returns the
		// next one.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The next activity that activity starts (of type, unless null; others are passed over) while the main looper turns, or null after millis. */
	public static Intent next(Activity activity, Class<?> type, long millis, long tick) throws Exception {
		// A one-element array, so the lambda can hand back the intent it last took.
		Intent[] next = new Intent[1];
		// Each turn takes at most one started intent. Intents of another type are taken off the
		// queue and lost, and the wanted one is returned as soon as it appears.
		return turn(millis, tick, () -> (next[0] = started(activity)) != null
				&& (type == null || type.getName().equals(next[0].getComponent().getClassName()))) ? next[0] : null;
	}

	public static Intent untilStarted(Activity activity) throws Exception {
		return untilStarted(activity, null);
	}

	public static Intent untilStarted(Activity activity, Class<?> type) throws Exception {
		// Waits up to patience ms, moving the clock tick ms per turn, and fails the test if
		// nothing is started.
		Intent next = next(activity, type, patience, tick);
		assertNotNull("timed out waiting for a started " + (type == null ? "activity" : type.getSimpleName()), next);
		return next;
	}

	/** Answers key with json unless the test has answered it. */
	public static void answerUnlessSet(String key, String json) throws IOException {
		// Tests write their own replies first and then call the helpers, so the helpers' defaults
		// never overwrite a reply already written.
		if (!new File(current.getRoot(), key + ".json").exists()) {
			answer(key, json);
		}
	}

	/** Answers what the main screen asks on opening (its store, the member's profile), unless the test has: as a member who has set nothing. */
	public static void answerMainScreen() throws IOException {
		// The session supplies the member id and name placed in the profile reply.
		UserSession me = session();
		answerUnlessSet("mobile/chat/is_store", "{'result':'ok','datas':{'store_name':'奔奔小店','store_no':'S39',"
				+ "'store_base_user':'13900000039','store_avatar':'','store_areainfo':'北京','account':0}}");
		answerUnlessSet("phoneapi/socializing_setting/get_member_infopro", "{'result':'ok','datas':{'member_id':'" + me.getMemberId()
				+ "','member_name':'" + me.getUserName() + "','member_nickname':'','member_areainfo':'','member_birthday':'',"
				+ "'member_constellation':'','member_sex':'','member_signature':'','member_avatar':''}}");
	}

	/** The main screen with its me tab shown; what they ask is answered as the test has, else as answerMainScreen and with no balance and no wall. */
	public static MainActivity openMeTab() throws IOException {
		answerMainScreen();
		answerUnlessSet("shop/phone_vos/phone_money", "{'result':'ok','datas':'0.00'}");
		answerUnlessSet("mobile/chat/get_member_bgwall", "{'result':'ok','datas':{'member_bgwall':''}}");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Clicking this container shows the me tab; idle then lets the work that the click posted
		// run.
		main.findViewById(R.id.ll_module5_container).performClick();
		idle();
		return main;
	}

	/** Clicks the item of the me tab's menu. */
	public static void clickMeMenu(MainActivity main, int item) {
		ListView menu = (ListView) main.findViewById(R.id.me_menu_list);
		// Builds a throwaway row view for the item, so the click listener receives a view; the
		// position is also passed as the id.
		menu.performItemClick(menu.getAdapter().getView(item, null, menu), item, item);
	}

	/** A fresh RSA private key, PKCS#8 in Base64, as a shop page hands it to the pay bridge. */
	public static String rsaPrivateKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// Uses 1024-bit keys; each call generates a new key pair and keeps only the private half.
		generator.initialize(1024);
		// NO_WRAP keeps the Base64 on a single line.
		return Base64.encodeToString(generator.generateKeyPair().getPrivate().getEncoded(), Base64.NO_WRAP);
	}

	public static String text(View root, int id) {
		// Casts without a check, so the id must name a TextView under root.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The app's session on this test's Application (the app's singletons outlive the previous test's). */
	public static UserSession session() {
		// Initialised on every call, so the singleton refers to the current test's Application.
		UserSession.init(RuntimeEnvironment.getApplication());
		return UserSession.getInstance();
	}

	/** The session of a logged-in member. */
	public static UserSession login(String member) {
		UserSession session = session();
		// Sets only the user name; the session's other fields stay as they were.
		session.setUserName(member);
		return session;
	}

	/** Logs in to the chat service, not waiting for its answer. */
	public static void chatLogin(String chatId, String password) {
		// The callbacks do nothing, so the test does not notice a failed login.
		EMChatManager.getInstance().login(chatId, password, new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
	}
}

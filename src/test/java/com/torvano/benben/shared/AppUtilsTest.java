/*
 * Checks AppUtils' request signing, chat-name conversion, phone-number and area-code location
 * lookups, and its GET and POST request helpers. The two network tests call backend.start()
 * themselves before sending. Replies arrive as Messages on a main-looper Handler, which copies
 * each into a list. await polls that list until one message is there.
 */
package com.torvano.benben.shared;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lidroid.xutils.http.RequestParams;
import com.torvano.benben.TestBackend;
import com.torvano.benben.utils.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.torvano.benben.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Signing, chat names, the number-location lookup and the request helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUtilsTest {

	@Rule
	public TestBackend backend = new TestBackend(false);

	@Test
	public void signIsMd5OfSortedParamsAndEncryptFactor() throws Exception {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("username", "13800138000");
		params.put("password", "secret");
		params.put("client", "android");
		Map<String, String> reordered = new LinkedHashMap<String, String>();
		reordered.put("client", "android");
		reordered.put("password", "secret");
		reordered.put("username", "13800138000");
		// Keys are sorted before joining, so insertion order does not matter. The timestamp is
		// appended straight after the last value with no separator, for example
		// ...username=13800138000 followed by 1700000000.
		String sign = AppUtils.getSign(params, "1700000000");

		assertEquals(md5("client=android&password=secret&username=138001380001700000000"), sign);
		// AppUtils.sign on the same entries in another order must give the same digest as getSign.
		assertEquals(sign, AppUtils.sign(reordered, "1700000000"));
		reordered.put("password", "other");
		// Changing one value, or the timestamp by one, must change the digest.
		assertNotEquals(sign, AppUtils.getSign(reordered, "1700000000"));
		assertNotEquals(sign, AppUtils.getSign(params, "1700000001"));
	}

	@Test
	public void chatNameIsMemberNamePlusStoreIdAndBack() {
		String chatName = AppUtils.getChatUserName("13800138000", 39);
		// The store id is appended to the member name: 13800138000 plus 39. toMemberName takes it
		// back off and leaves a bare member name unchanged.
		assertEquals("1380013800039", chatName);
		assertEquals("13800138000", AppUtils.toMemberName(chatName));
		assertEquals("13800138000", AppUtils.toMemberName("13800138000"));
	}

	@Test
	public void numberLocationFromAddressDb() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// as SplashActivity.copyAddressDb does
		try (InputStream in = context.getAssets().open("address.db")) {
			// The lookup reads the database from the files directory, so it is copied out of
			// assets first. Files.copy without REPLACE_EXISTING throws if the file already exists.
			Files.copy(in, new File(context.getFilesDir(), "address.db").toPath());
		}
		assertEquals("北京 移动", AppUtils.lookupLocation(context, "13800138000"));
		// A +86 prefix and spaces still resolve to the same entry. An unknown number gives an
		// empty string, not null.
		assertEquals("北京 移动", AppUtils.lookupLocation(context, "+86 138 0013 8000"));
		assertEquals("", AppUtils.lookupLocation(context, "19999999999"));
		// Area codes resolve with or without a hyphen, with 0571 and 010 both found. An unknown
		// code gives an empty string.
		assertEquals("浙江 杭州", AppUtils.lookupAreaCode(context, "0571-88886666"));
		assertEquals("北京", AppUtils.lookupAreaCode(context, "01088886666"));
		assertEquals("", AppUtils.lookupAreaCode(context, "09998887777"));
	}

	@Test
	public void replyReachesHandlerAndDialogCloses() throws Exception {
		answer("mobile/goods/list", "{\"datas\":[1]}");
		backend.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Dialog dialog = new Dialog(activity);
		List<Message> got = new ArrayList<Message>();

		AppUtils.sendRequest(activity, null, handler(got), dialog, 7,
				"http://app.example/mobile/index.php?act=goods&op=list");
		// The dialog shows while the request is in flight and is dismissed once the reply reaches
		// the handler.
		assertTrue(dialog.isShowing());
		Message reply = await(got);
		assertEquals(7, reply.what);
		// what echoes the request code that was passed in (7), and obj holds the raw response
		// body.
		assertEquals("{\"datas\":[1]}", reply.obj);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void failedPostGivesHandlerNoText() throws Exception {
		// No answer is set for this path, so the post fails. The handler still gets the request
		// code, with a null obj.
		backend.start();
		List<Message> got = new ArrayList<Message>();
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", "k1");

		AppUtils.sendPostRequest(RuntimeEnvironment.getApplication(),
				"http://app.example/mobile/index.php?act=member&op=info", params, 3, handler(got), null);
		Message reply = await(got);
		assertEquals(3, reply.what);
		assertNull(reply.obj);
		// The backend records each request. This one must be a POST with the form-encoded body
		// key=k1.
		assertEquals("POST", requests().get(0).method);
		assertEquals("key=k1", requests().get(0).body);
	}

	private static Handler handler(final List<Message> got) {
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Message.obtain copies the message, because the looper recycles the original
				// after handleMessage returns.
				got.add(Message.obtain(msg));
			}
		};
	}

	private static Message await(List<Message> got) throws Exception {
		// Waits until the handler has received a message, then requires exactly one, so a
		// duplicated reply fails the test.
		turn(10000, 0, () -> !got.isEmpty());
		assertEquals(1, got.size());
		return got.get(0);
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		// The signum of 1 keeps the digest positive. %032x pads back the leading zeros that
		// BigInteger drops.
		return String.format("%032x", new BigInteger(1, digest));
	}
}

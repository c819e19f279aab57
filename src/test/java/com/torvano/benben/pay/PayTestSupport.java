package com.torvano.benben.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.activity.MainActivity;
import com.torvano.benben.activity.StoreExtendActivity;
import com.torvano.benben.utils.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.fail;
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

	/** The store promotion screen (StoreExtendActivity) of a store with general-agent permission, as the me tab opens it. */
	static StoreExtendActivity storeExtend(File data) throws Exception {
		UserSession.init(RuntimeEnvironment.getApplication());
		UserSession.getInstance().setUserName("13800000001");
		UserSession.getInstance().setStoreId("7");
		answer(data, "phoneapi/ddh_tuiguang/info", "{\"result\":\"ok\",\"datas\":{\"is_distrib\":\"1\",\"sg_name\":\"银牌\","
				+ "\"store_name\":\"奔奔小店\",\"is_fulltime\":\"1\",\"frozen\":\"0\"}}");
		StoreExtendActivity store = Robolectric.buildActivity(StoreExtendActivity.class).setup().get();
		until("store info", () -> "奔奔小店".equals(((TextView) store.findViewById(R.id.store_header_text)).getText().toString()));
		return store;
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
		fail("timed out waiting for " + what);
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

	/** Runs the main looper until the activity starts one of the given class (others it starts are passed over). */
	static Intent untilStarted(Activity activity, Class<?> type) throws InterruptedException {
		Intent[] next = new Intent[1];
		until(type.getSimpleName(), () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
				&& type.getName().equals(next[0].getComponent().getClassName()));
		return next[0];
	}

	/** The top-up screen as the me tab's menu (item 3) opens it for a member (isStore 0) or a store owner (1). */
	static Activity topUpFromMeTab(int isStore, Class<? extends Activity> type) throws Exception {
		UserSession.init(RuntimeEnvironment.getApplication());
		UserSession.getInstance().setIsStore(isStore);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_module5_container).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView menu = main.findViewById(R.id.me_menu_list);
		menu.performItemClick(menu.getAdapter().getView(3, null, menu), 3, 3);
		return Robolectric.buildActivity(type, untilStarted(main, type)).setup().get();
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

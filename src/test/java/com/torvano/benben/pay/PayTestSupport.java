/*
 * Base for the payment tests: it supplies the back-end rule, resets the shared payment flags and
 * the wait limit around each test, and builds the screens the tests start from. The flags on
 * PayTask and WXAPIFactory are static, so they are cleared both before and after each test. A test
 * that wants a paid result or an installed WeChat sets it itself after this reset.
 */
package com.torvano.benben.pay;

import android.app.Activity;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
import com.torvano.benben.activity.MainActivity;
import com.torvano.benben.activity.StoreExtendActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;

import static com.torvano.benben.TestBackend.*;

/** Each payment test: the back end, waits of 5 s, nothing paid and no WeChat unless it says so; the screens it starts from. */
abstract class PayTestSupport {
	@Rule
	public TestBackend backend = new TestBackend();

	/** Before and after each test. */
	@Before
	@After
	public void unpaid() {
		// Waits give up after 5000 ms.
		patience = 5000;
		PayTask.setPaidForTest(false);
		WXAPIFactory.setWXAppInstalledForTest(false);
		// Also run in @After, so a test that set a flag leaves none behind for the next test.
		WXAPIFactory.setPaidForTest(false);
	}

	/** The store promotion screen (StoreExtendActivity) of a store with general-agent permission, as the me tab opens it. */
	static StoreExtendActivity storeExtend() throws Exception {
		// Logs in as the store owner and sets store 7, which the grade requests send as storeid.
		login("13800000001").setStoreId("7");
		// is_distrib 1 gives the general-agent permission named above, and the wait polls the
		// header until store_name has arrived.
		answer("phoneapi/ddh_tuiguang/info", "{\"result\":\"ok\",\"datas\":{\"is_distrib\":\"1\",\"sg_name\":\"银牌\","
				+ "\"store_name\":\"奔奔小店\",\"is_fulltime\":\"1\",\"frozen\":\"0\"}}");
		StoreExtendActivity store = Robolectric.buildActivity(StoreExtendActivity.class).setup().get();
		until("store info", () -> "奔奔小店".equals(text(store, R.id.store_header_text)));
		return store;
	}

	/** Clicks a view guarded by AppUtils.isFastClick (a second click within 1 s is dropped). */
	static void slowClick(View view) throws InterruptedException {
		// 1100 ms keeps clear of the 1 s window, so the click is not dropped.
		Thread.sleep(1100);
		view.performClick();
	}

	/** The top-up screen as the me tab's menu (item 3) opens it for a member (isStore 0) or a store owner (1). */
	static Activity topUpFromMeTab(int isStore, Class<? extends Activity> type) throws Exception {
		// isStore picks which screen item 3 starts, and the caller passes the matching class to
		// wait for.
		session().setIsStore(isStore);
		MainActivity main = openMeTab();
		clickMeMenu(main, 3);
		return Robolectric.buildActivity(type, untilStarted(main, type)).setup().get();
	}

	/**
	 * Prepay fields as the back end returns them; assertPrepay maps each one to its PayReq field.
	 */
	static final String WX_PREPAY = "{\"appid\":\"wxapp1\",\"partnerid\":\"1900001\",\"prepayid\":\"wx201\","
			+ "\"noncestr\":\"nonce5\",\"timestamp\":\"1700000000\",\"packStr\":\"Sign=WXPay\",\"sign\":\"SIGN9\"}";
}

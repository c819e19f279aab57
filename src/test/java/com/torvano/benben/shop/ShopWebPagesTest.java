/*
 * Checks four shop web screens against the test back end. Each must load the expected page URL,
 * post one cookie sync to set_cookie, and pass a WeChat pay call from the page's benbenshop
 * JavaScript handler to the WeChat API. check runs these steps for one activity, counting POSTs
 * before and after so each visit is measured on its own. setUp marks WeChat as installed so that a
 * pay request is sent at all, and tearDown clears the flag so other tests are unaffected.
 */
package com.torvano.benben.shop;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
import com.torvano.benben.WebPayBridge;
import com.torvano.benben.activity.BannerScanActivity;
import com.torvano.benben.activity.OrderListActivity;
import com.torvano.benben.activity.ShippingAddressActivity;
import com.torvano.benben.activity.ShoppingCartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendServer;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.shop.ShopTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopWebPagesTest {
	@Rule
	public TestBackend backend = new TestBackend();

	@Before
	public void setUp() throws Exception {
		login();
		answer("mobile/chat/set_cookie", "{\"result\":\"ok\"}");
		WXAPIFactory.setWXAppInstalledForTest(true);
	}

	@After
	public void tearDown() {
		WXAPIFactory.setWXAppInstalledForTest(false);
	}

	/** The page is loaded, the cookie sync is posted, and WeChat pay from the page reaches WeChat. */
	private void check(Class<? extends Activity> type, Intent intent, int webId, String url) throws Exception {
		// Removing every cookie makes each screen a first visit, so each one must sync again.
		CookieManager.getInstance().removeAllCookies(null);// a first visit: no cookie yet
		// The count taken before launch lets the wait below demand exactly one new sync from this
		// screen.
		final int synced = cookieSyncs();
		Activity page = Robolectric.buildActivity(type, intent).setup().get();
		ShadowWebView web = shadowOf((WebView) page.findViewById(webId));
		assertEquals(url, web.getLastLoadedUrl());
		until(() -> cookieSyncs() == synced + 1);
		((WebPayBridge) web.getJavascriptInterface("benbenshop")).payWX("wx-" + webId, "nonce", "partner", "prepay", "1", "Sign=WXPay", "sign");
		// Runs pending main-looper work so the pay request has been sent before it is read back.
		idle();
		assertEquals("wx-" + webId, ((PayReq) WXAPIFactory.lastSentReq()).appId);
	}

	private int cookieSyncs() {
		int n = 0;
		// Only POST requests count as syncs; other calls to set_cookie are ignored.
		for (BackendServer.Request r : requests("op=set_cookie")) if (r.method.equals("POST")) n++;
		return n;
	}

	@Test
	public void shopWebPages_loadAfterTheCookieSync_andPayThroughTheirHandler() throws Exception {
		check(ShoppingCartActivity.class, new Intent().putExtra("storeid", "5"), R.id.carts_webview,
				"http://www.shopapp.example/Application/mobile.php?s=/Cart/index/store_id/5");
		// After the sync, the cookie for the shop host holds a key value.
		assertTrue(CookieManager.getInstance().getCookie("http://www.shopapp.example").contains("key="));
		check(ShippingAddressActivity.class, new Intent(), R.id.adddress_webView1,
				"http://www.shopapp.example/Application/mobile.php?s=/Address/index/store_id/" + storeId());
		check(OrderListActivity.class, new Intent(), R.id.webView,
				"http://www.shopservice.example/Application/mobile.php?s=/Order/index/store_id/" + storeId());
		assertTrue(CookieManager.getInstance().getCookie("http://www.shopservice.example").contains("key="));
		check(BannerScanActivity.class, new Intent().putExtra("bannerUrl", "http://www.mallserver.example/wap/a.html").putExtra("storeid", "5"),
				R.id.web_view, "http://www.mallserver.example/wap/a.html");
	}

	static int storeId() {
		return com.torvano.benben.application.BenBenApplication.getInstance().getStoreId();
	}
}

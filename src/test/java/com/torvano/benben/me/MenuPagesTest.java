/*
 * Robolectric tests of pages opened from the menus: the QR card, the favorites page and the
 * app-ranking page. Setup signs in and answers set_cookie; teardown resets the Alipay test flag so
 * a paid state from one test cannot carry over to the next. fromMenu() clicks an item in the Me
 * tab and returns the intent it started, which the test then uses to build the page.
 */
package com.torvano.benben.me;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
import com.torvano.benben.WebPayBridge;
import com.torvano.benben.activity.APPRankingActivity;
import com.torvano.benben.activity.DimensionActivity;
import com.torvano.benben.activity.FavoritesActivity;
import com.torvano.benben.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.me.MeTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pages opened from the menus: my QR card, favorites and the app ranking (web pages after the cookie sync). */
@RunWith(RobolectricTestRunner.class)
public class MenuPagesTest {
	@Rule
	public TestBackend backend = new TestBackend();

	@Before
	public void setUp() throws Exception {
		login();
		answer("mobile/chat/set_cookie", "{\"result\":\"ok\"}");
	}

	@After
	public void tearDown() {
		PayTask.setPaidForTest(false);
	}

	private Intent fromMenu(MainActivity main, int position) {
		clickMeMenu(main, position);
		return started(main);
	}

	@Test
	public void qrCard_andFavorites_fromTheMeTab() throws Exception {
		MainActivity main = openMeTab();
		DimensionActivity card = Robolectric.buildActivity(DimensionActivity.class, fromMenu(main, 2)).setup().get();
		// The card shows "benben:" followed by the member name.
		assertEquals("benben:" + MEMBER, text(card, R.id.tv_dimension_text));
		card.findViewById(R.id.ll_back).performClick();
		assertTrue(card.isFinishing());

		FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class, fromMenu(main, 5)).setup().get();
		assertEquals("http://www.shopapp.example/wap/tmpl/member/favorites.html",
				shadowOf((WebView) favorites.findViewById(R.id.favorites_webView)).getLastLoadedUrl());
		String pageCookie = CookieManager.getInstance().getCookie("http://www.shopapp.example/wap/tmpl/member/favorites.html");
		// The page cookies are readable right after setup because they are written before the
		// load, while the set_cookie call to the chat host arrives later and is awaited below.
		assertTrue(pageCookie, pageCookie.contains("username=" + MEMBER) && pageCookie.contains("key=key9"));
		BackendServer.Request cookie = untilRequest("op=set_cookie");
		assertTrue(cookie.url.startsWith("https://www.chatapp.example/"));
		assertEquals(MEMBER, param(cookie, "username"));
		assertEquals("key9", param(cookie, "key"));
	}

	@Test
	public void ranking_syncsCookie_andReportsThePagesPayment() throws Exception {
		APPRankingActivity ranking = Robolectric.buildActivity(APPRankingActivity.class).setup().get();
		WebView web = (WebView) ranking.findViewById(R.id.ranking_webView);
		assertEquals("http://www.shopapp.example/wap/tmpl/ranking/app_ranking.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(MEMBER, param(untilRequest("op=set_cookie"), "username"));

		// The page's JavaScript reaches payment through the interface named "benbenshop".
		WebPayBridge bridge = (WebPayBridge) shadowOf(web).getJavascriptInterface("benbenshop");
		String key = rsaPrivateKey();
		// With the test flag off, the payment reports failure.
		bridge.payAlipay("p", "30m", "会员", "9.90", "", "", "排行榜会员", "R1", "mobile.securitypay.pay", "s", "", key);
		untilToast("支付失败");
		PayTask.setPaidForTest(true);
		// After the flag is set, a second order, R2, reports success.
		bridge.payAlipay("p", "30m", "会员", "9.90", "", "", "排行榜会员", "R2", "mobile.securitypay.pay", "s", "", key);
		untilToast("支付成功");
	}
}

/*
 * Drives ProductDetailActivity for one product URL in store 5. It covers the page's web view, its
 * close and cart buttons, and the JavaScript bridge the page reaches under the name benbenshop.
 * setUp answers the store-name and set_cookie requests that opening the page sends. tearDown
 * resets WXAPIFactory's installed flag to false, which is also the state the payment test relies
 * on.
 */
package com.torvano.benben.shop;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
import com.torvano.benben.WebPayBridge;
import com.torvano.benben.activity.ChatActivity;
import com.torvano.benben.activity.ProductDetailActivity;
import com.torvano.benben.activity.ShoppingCartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.shop.ShopTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
	static final String PRODUCT = "http://www.mallserver.example/mobile.php?s=Goods/info&goods_id=31&store_id=5";
	@Rule
	public TestBackend backend = new TestBackend();

	@Before
	public void setUp() throws Exception {
		login();
		answer("mobile/chat/is_store", "{\"result\":\"ok\",\"datas\":{\"store_name\":\"奔奔小店\"}}");
		answer("mobile/chat/set_cookie", "{\"result\":\"ok\"}");
	}

	@After
	public void tearDown() {
		WXAPIFactory.setWXAppInstalledForTest(false);
	}

	private ProductDetailActivity open() {
		return Robolectric.buildActivity(ProductDetailActivity.class, new Intent()
				.putExtra("product_url", PRODUCT).putExtra("storeid", "5")).setup().get();
	}

	@Test
	public void productPage_loadsAfterTheCookieSync_closeShowsWithHistory_andTheBridgeOpensTheStoreChat() throws Exception {
		final ProductDetailActivity page = open();
		WebView web = (WebView) page.findViewById(R.id.comWebView);
		ShadowWebView shadow = shadowOf(web);
		assertEquals(PRODUCT, shadow.getLastLoadedUrl());
		waitForRequest("op=set_cookie");
		// The cookie sync must go out as a POST. urls() serves as the failure message, so a
		// mismatch lists every request made.
		assertTrue(urls(), urls().contains("POST http://www.appshop.example/mobile/index.php?act=chat&op=set_cookie"));

		// With back history present, a successful page load makes the close button visible.
		shadow.setCanGoBack(true);
		shadow.performSuccessfulPageLoadClientCallbacks();
		assertEquals(View.VISIBLE, page.findViewById(R.id.close_des).getVisibility());

		((WebPayBridge) shadow.getJavascriptInterface("benbenshop")).user_service("13900000009", "5");
		// The chat starts asynchronously, so the test waits for it. The userId joins the two
		// bridge arguments, 13900000009 and 5, into 139000000095.
		until(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent chat = started(page);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("139000000095", chat.getStringExtra("userId"));
		assertEquals("奔奔小店", chat.getStringExtra("shop_store_name"));

		((WebPayBridge) shadow.getJavascriptInterface("benbenshop")).onBack();
		// Idles the main looper so that any work posted by onBack has run before goBack calls are
		// counted.
		idle();
		assertEquals(1, shadow.getGoBackInvocations());
		page.findViewById(R.id.title_car).performClick();
		assertEquals(ShoppingCartActivity.class.getName(), started(page).getComponent().getClassName());
		page.findViewById(R.id.close_des).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void wechatPaidMessage_reloadsThePage_andPayWithoutWechatAsksToInstallIt() throws Exception {
		ProductDetailActivity page = open();
		ShadowWebView shadow = shadowOf((WebView) page.findViewById(R.id.comWebView));
		// Message 66 on the static handler makes the web view reload. Idling delivers it.
		ProductDetailActivity.handler.sendEmptyMessage(66);
		idle();
		assertEquals(1, shadow.getReloadInvocations());

		((WebPayBridge) shadow.getJavascriptInterface("benbenshop")).payWX("wxapp", "n", "p", "prepay1", "1", "Sign=WXPay", "s");
		idle();
		assertEquals("请先安装微信客户端", toast());
	}
}

/*
 * Tests the JavaScript bridge that the order list registers on its WebView under the name
 * benbenshop. Each test calls the bridge the way the page would. It then checks the toast, the
 * request handed to WeChat, the WXPayEntryActivity result screen, and whether the WebView was
 * reloaded. setUp builds a fresh OrderListActivity for every test and keeps its WebView and bridge
 * in fields. Reload counts are read just before acting, so only a reload caused by the payment
 * changes them.
 */
package com.torvano.benben.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvano.benben.R;
import com.torvano.benben.WebPayBridge;
import com.torvano.benben.activity.OrderListActivity;
import com.torvano.benben.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.torvano.benben.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 and 4: pay from the order-list web page through its JS bridge; WeChat's answer to a payment. */
@RunWith(RobolectricTestRunner.class)
public class WebPagePayTest extends PayTestSupport {
	private WebView webView;
	private WebPayBridge bridge;

	@Before
	public void setUp() throws Exception {
		login("13800000001");
		OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		webView = list.findViewById(R.id.webView);
		// Fetches the bridge by the name the page uses; a different registered object would fail
		// the cast here.
		bridge = (WebPayBridge) shadowOf(webView).getJavascriptInterface("benbenshop");
	}

	/**
	 * Passes the page's twelve order arguments in order; only the signing key differs between
	 * tests.
	 */
	private void payAlipay(String key) {
		bridge.payAlipay("2088001", "30m", "两件商品", "0.01", "http://www.shopservice.example/ok", "http://www.shopservice.example/show",
				"订单O1", "O1", "mobile.securitypay.pay", "seller@example.com", "http://www.shopservice.example/notify", key);
	}

	@Test
	public void pageAlipay_paid_reloadsTheOrders() throws Exception {
		PayTask.setPaidForTest(true);
		int reloads = shadowOf(webView).getReloadInvocations();
		// With a usable private key and PayTask reporting paid, the success toast and exactly one
		// reload are expected.
		payAlipay(rsaPrivateKey());
		untilToast("支付成功");
		assertEquals(reloads + 1, shadowOf(webView).getReloadInvocations());
	}

	@Test
	public void pageAlipay_badKey_saysFailed() throws Exception {
		PayTask.setPaidForTest(true);
		// PayTask is still set to report paid, so the failure toast here comes from the key alone.
		payAlipay("not-a-key");
		untilToast("支付失败");
	}

	/** Asks WeChat to pay as the page does; the answer WeChat sends back. */
	private Intent payWX() throws Exception {
		// Without this flag the bridge takes the not-installed path that
		// pageWeChat_notInstalled_saysSo checks.
		WXAPIFactory.setWXAppInstalledForTest(true);
		BaseReq before = WXAPIFactory.lastSentReq();
		bridge.payWX("wxapp1", "nonce5", "1900001", "wx201", "1700000000", "Sign=WXPay", "SIGN9");
		until("WeChat request", () -> WXAPIFactory.lastSentReq() != before);
		AccountOpenPayTest.assertPrepay((PayReq) WXAPIFactory.lastSentReq());
		// WeChat's answer appears as the next started activity, aimed at WXPayEntryActivity; tests
		// build that activity from this intent as if WeChat had returned.
		Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
		return answer;
	}

	@Test
	public void pageWeChat_paid_resultScreenTellsTheOrderList() throws Exception {
		// Set before payWX so the answer reports success; the cancelled test leaves it out and
		// gets a failure result.
		WXAPIFactory.setPaidForTest(true);
		Intent answer = payWX();
		WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("微信支付结果：支付成功", shadowOf(dialog).getMessage().toString());
		int reloads = shadowOf(webView).getReloadInvocations();
		// The order list reloads only after the result dialog's OK is pressed, which is why the
		// count is read just before the click.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until("order list reload", () -> shadowOf(webView).getReloadInvocations() == reloads + 1);
		assertTrue(result.isFinishing());
	}

	@Test
	public void pageWeChat_cancelled_resultSaysFailedAndNothingReloads() throws Exception {
		Intent answer = payWX();
		Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("微信支付结果：支付失败", shadowOf(dialog).getMessage().toString());
		int reloads = shadowOf(webView).getReloadInvocations();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A condition that is always true just lets queued main-thread work run, so a reload
		// posted by the click would be counted.
		until("idle", () -> true);
		assertEquals(reloads, shadowOf(webView).getReloadInvocations());
	}

	@Test
	public void pageWeChat_notInstalled_saysSo() throws Exception {
		// No installed flag is set in this test, so the payment must stop at the toast with no
		// request sent and no activity started.
		BaseReq before = WXAPIFactory.lastSentReq();
		bridge.payWX("wxapp1", "nonce5", "1900001", "wx201", "1700000000", "Sign=WXPay", "SIGN9");
		untilToast("请先安装微信客户端");
		assertEquals(before, WXAPIFactory.lastSentReq());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}

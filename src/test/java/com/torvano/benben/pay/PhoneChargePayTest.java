/*
 * Drives the phone top-up screens against a stubbed back end. The screens cover three cases: a
 * card-password top-up, choosing an online amount on the member or the store-owner screen, and
 * paying that amount by Alipay or WeChat on OnlinePayActivity. Each test first scripts the
 * server's reply with answer and then acts on the views. It then waits for the request it expects
 * and checks that request's parameters. Finally it waits for the dialog, toast or started intent
 * that shows the outcome. The login made in setUp supplies the member name and id that the
 * requests and intents are checked against.
 */
package com.torvano.benben.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvano.benben.R;
import com.torvano.benben.activity.OnlinePayActivity;
import com.torvano.benben.activity.PhoneChargeActivity;
import com.torvano.benben.activity.StorePhoneChargeActivity;
import com.torvano.benben.utils.crypto.PasswordEncryptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

import static com.torvano.benben.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Top up by card (kami) or online amount, then pay online by Alipay or WeChat. */
@RunWith(RobolectricTestRunner.class)
public class PhoneChargePayTest extends PayTestSupport {

	/**
	 * Runs before every test; the name 13800000001 and member id 55 set here are the values the
	 * card request and the started intents must carry.
	 */
	@Before
	public void setUp() {
		login("13800000001").setMemberId("55");
	}

	/**
	 * Opens the payment screen directly with the two extras the online tab hands on (username and
	 * pay_amount, as onlineTabAmount_opensOnlinePay checks), so the payment tests skip the earlier
	 * screens.
	 */
	private static OnlinePayActivity payScreen(String amount) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlinePayActivity.class)
				.putExtra("username", "13800000001").putExtra("pay_amount", amount);
		return Robolectric.buildActivity(OnlinePayActivity.class, intent).setup().get();
	}

	/**
	 * Returns null while no AlertDialog has been recorded yet, so it can be polled inside until
	 * without a null dereference.
	 */
	private static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void cardPassword_isSentAndTheResultShown() throws Exception {
		answer("shop/phone_vos/pay_card", "{\"result\":\"ok\",\"datas\":{}}");
		// Reaches the top-up screen the way a user does, from the Me tab, with index 0 and the
		// class the helper must end up on.
		Activity a = topUpFromMeTab(0, PhoneChargeActivity.class);
		// The card tab's input is created asynchronously, so the test waits for it before reading
		// or typing.
		until("kami tab", () -> a.findViewById(R.id.et_charge_kami_input) != null);
		assertEquals("13800000001", text(a, R.id.tv_charge_kami_phone));
		((EditText) a.findViewById(R.id.et_charge_kami_input)).setText("87654321");
		slowClick(a.findViewById(R.id.btn_charge_kami_submit));
		BackendServer.Request post = untilRequest("op=pay_card");
		assertEquals("13800000001", param(post, "membername"));
		// The expected value is computed with the same PasswordEncryptor.encrypt, so the test
		// proves the password is encrypted before sending without fixing any particular
		// ciphertext.
		assertEquals(PasswordEncryptor.encrypt("87654321"), param(post, "cardpwd"));
		assertEquals("55", param(post, "member_id"));
		// The reply's result ok must turn into the success message in a dialog, not a toast.
		until("result dialog", () -> "充值成功".equals(dialogMessage()));
	}

	@Test
	public void onlineTabAmount_opensOnlinePay() throws Exception {
		// Built without the Me tab; the username extra checked below still matches the login from
		// setUp.
		PhoneChargeActivity a = Robolectric.buildActivity(PhoneChargeActivity.class).setup().get();
		a.findViewById(R.id.layout_tab_online).performClick();
		// The amount options exist only after the tab switch has been handled.
		until("online tab", () -> a.findViewById(R.id.option_50_text) != null);
		a.findViewById(R.id.option_50_text).performClick();
		a.findViewById(R.id.pay_button).performClick();
		Intent next = untilStarted(a);
		assertEquals(OnlinePayActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("50", next.getStringExtra("pay_amount"));
		assertEquals("13800000001", next.getStringExtra("username"));
	}

	@Test
	public void storeOwnerPreset_opensOnlinePay_andNoAmountIsRefused() throws Exception {
		// Index 1 leads to the store owner's variant of the top-up screen.
		Activity a = topUpFromMeTab(1, StorePhoneChargeActivity.class);
		assertEquals("13800000001", text(a, R.id.username_text));
		// With no amount chosen, paying must be refused with a toast; only the second click, after
		// a preset is picked, is expected to start OnlinePayActivity.
		a.findViewById(R.id.pay_btn).performClick();
		untilToast("请输入或选择充值面额");
		a.findViewById(R.id.preset100_text).performClick();
		a.findViewById(R.id.pay_btn).performClick();
		Intent next = untilStarted(a);
		assertEquals(OnlinePayActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("100", next.getStringExtra("pay_amount"));
	}

	@Test
	public void onlinePayByAlipay_paid() throws Exception {
		answer("phoneapi/recharge/alipay",
				"{\"result\":\"ok\",\"datas\":{\"partner\":\"2088\",\"out_trade_no\":\"R1\",\"total_fee\":\"50\"}}");
		// Makes PayTask report the payment as paid, so the success toast depends only on the order
		// reply being usable.
		PayTask.setPaidForTest(true);
		payScreen("50").findViewById(R.id.layout_alipay).performClick();
		// The order request must carry the amount from the intent and the logged-in member's name.
		BackendServer.Request post = untilRequest("op=alipay");
		assertEquals("50", param(post, "money"));
		assertEquals("13800000001", param(post, "member_name"));
		untilToast("支付成功");
	}

	@Test
	public void onlinePayByWeChat_sendsThePrepayRequest() throws Exception {
		// WX_PREPAY is the prepay body whose fields AccountOpenPayTest.assertPrepay checks on the
		// PayReq sent to WeChat.
		answer("phoneapi/recharge/weixin", "{\"result\":\"ok\",\"datas\":" + WX_PREPAY + "}");
		WXAPIFactory.setWXAppInstalledForTest(true);
		// Remembering the last sent request lets the wait below be met only by a request sent in
		// this test, not one left over from an earlier one.
		BaseReq before = WXAPIFactory.lastSentReq();
		payScreen("50").findViewById(R.id.layout_weixinpay).performClick();
		untilRequest("op=weixin");
		until("WeChat request", () -> WXAPIFactory.lastSentReq() != before);
		AccountOpenPayTest.assertPrepay((PayReq) WXAPIFactory.lastSentReq());
	}

	@Test
	public void emptyCardPassword_noRequest() throws Exception {
		PhoneChargeActivity a = Robolectric.buildActivity(PhoneChargeActivity.class).setup().get();
		until("kami tab", () -> a.findViewById(R.id.btn_charge_kami_submit) != null);
		slowClick(a.findViewById(R.id.btn_charge_kami_submit));
		untilToast("请输入充值卡密码");
		// After the refusal the button must still be enabled so the user can retry, and request
		// returning null shows nothing was sent to pay_card.
		assertTrue(a.findViewById(R.id.btn_charge_kami_submit).isEnabled());
		assertNull(request("pay_card"));
	}

	@Test
	public void cardRefused_showsTheServersText() throws Exception {
		// A fail result carries errorText, and the dialog must show that text as the server gave
		// it.
		answer("shop/phone_vos/pay_card", "{\"result\":\"fail\",\"datas\":{\"errorText\":\"卡密无效\"}}");
		PhoneChargeActivity a = Robolectric.buildActivity(PhoneChargeActivity.class).setup().get();
		until("kami tab", () -> a.findViewById(R.id.et_charge_kami_input) != null);
		((EditText) a.findViewById(R.id.et_charge_kami_input)).setText("1111");
		slowClick(a.findViewById(R.id.btn_charge_kami_submit));
		until("result dialog", () -> "卡密无效".equals(dialogMessage()));
	}

	@Test
	public void alipayOrderWithoutInfo_saysFailed() throws Exception {
		// The reply is ok but datas has no order fields, so paying must fail even though nothing
		// else was scripted.
		answer("phoneapi/recharge/alipay", "{\"result\":\"ok\",\"datas\":{}}");
		payScreen("50").findViewById(R.id.layout_alipay).performClick();
		untilToast("支付失败!");
	}
}

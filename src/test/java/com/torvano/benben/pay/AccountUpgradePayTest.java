/*
 * Robolectric tests of raising a store's level and paying the difference by WeChat or Alipay, with
 * back-end replies and SDK flags set per test. upgradeScreen opens AccountUpgradeActivity from the
 * store promotion screen's upgrade button, using the one level in LEVELS. Submitting posts
 * store_own_up, starts AccountUpgradePaymentActivity with the amount and order number, and
 * finishes the upgrade screen. paymentScreen builds the payment screen directly from those extras,
 * and the WeChat test reuses AccountOpenPayTest.assertPrepay.
 */
package com.torvano.benben.pay;

import android.content.Intent;
import android.widget.RadioGroup;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvano.benben.R;
import com.torvano.benben.activity.AccountUpgradeActivity;
import com.torvano.benben.activity.AccountUpgradePaymentActivity;
import com.torvano.benben.activity.StoreExtendActivity;
import com.torvano.benben.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

import static com.torvano.benben.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Upgrade the store level, then pay the difference. */
@RunWith(RobolectricTestRunner.class)
public class AccountUpgradePayTest extends PayTestSupport {
	/**
	 * One level carrying both the current grade (grade_id 1, price 100) and the target (sg_id 2,
	 * price 300).
	 */
	static final String LEVELS = "{\"result\":\"ok\",\"datas\":[{\"level_name\":\"升级为金牌 补200元\",\"sg_id\":\"2\","
			+ "\"sg_name\":\"金牌\",\"sg_price\":\"300\",\"sg_true\":\"1\",\"grade_id\":\"1\",\"grade_name\":\"银牌\",\"grade_price\":\"100\"}]}";

	/** The screen as StoreExtendActivity's upgrade button opens it with the levels the server gave. */
	private AccountUpgradeActivity upgradeScreen() throws Exception {
		answer("phoneapi/store_up/get_grade", LEVELS);
		StoreExtendActivity store = storeExtend();
		store.findViewById(R.id.store_up_btn).performClick();
		Intent open = untilStarted(store);
		// storeid 7 comes from the session storeExtend set.
		assertEquals("7", param(request("op=get_grade"), "storeid"));
		return Robolectric.buildActivity(AccountUpgradeActivity.class, open).setup().get();
	}

	@Test
	public void chooseLevelAndSubmit_opensPaymentOfTheDifference() throws Exception {
		answer("phoneapi/store_up/store_own_up", "{\"result\":\"ok\",\"datas\":{\"order_sn\":\"U1\",\"stat\":0}}");
		AccountUpgradeActivity a = upgradeScreen();
		// The header fields match the store info and login that storeExtend prepared.
		assertEquals("奔奔小店", text(a, R.id.store_name_text));
		assertEquals("13800000001", text(a, R.id.username_text));
		assertEquals("银牌", text(a, R.id.shop_level_text));
		((RadioGroup) a.findViewById(R.id.grade_group)).getChildAt(0).performClick();
		a.findViewById(R.id.bt_submit_changeGrade).performClick();

		BackendServer.Request post = untilRequest("op=store_own_up");
		// The current grade and target level ids come from LEVELS, with the store id.
		assertEquals("1", param(post, "grade_id"));
		assertEquals("2", param(post, "sg_id"));
		assertEquals("7", param(post, "storeid"));
		// The expected sign is computed over username and storeid with the encrypt value the post
		// itself carried, so the check holds whatever that value is.
		Map<String, String> signed = new HashMap<String, String>();
		signed.put("username", "13800000001");
		signed.put("storeid", "7");
		assertEquals(AppUtils.getSign(signed, param(post, "encrypt")), param(post, "sign"));
		Intent next = untilStarted(a);
		assertEquals(AccountUpgradePaymentActivity.class.getName(), next.getComponent().getClassName());
		// 200.0 equals sg_price 300 less grade_price 100, written as a decimal.
		assertEquals("200.0", next.getStringExtra("payment_amount"));
		assertEquals("U1", next.getStringExtra("order_sn"));
		// The upgrade screen finishes once payment starts, unlike after a refusal.
		assertTrue(a.isFinishing());

		AccountUpgradePaymentActivity pay = Robolectric.buildActivity(AccountUpgradePaymentActivity.class, next).setup().get();
		assertEquals("支付金额", text(pay, R.id.pay_edit));
		assertEquals("200.0元", text(pay, R.id.amount_text));
	}

	private AccountUpgradePaymentActivity paymentScreen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountUpgradePaymentActivity.class)
				.putExtra("payment_amount", "200.0").putExtra("order_sn", "U1");
		return Robolectric.buildActivity(AccountUpgradePaymentActivity.class, intent).setup().get();
	}

	@Test
	public void payByWeChat_sendsThePrepayRequest() throws Exception {
		answer("phoneapi/store_up/recharge", "{\"result\":\"OK\",\"data\":" + WX_PREPAY + "}");
		WXAPIFactory.setWXAppInstalledForTest(true);
		BaseReq before = WXAPIFactory.lastSentReq();
		paymentScreen().findViewById(R.id.wechat_pay_layout).performClick();
		BackendServer.Request post = untilRequest("op=recharge");
		assertEquals("weixin", param(post, "type"));
		// money is the payment_amount extra as passed, 200.0.
		assertEquals("200.0", param(post, "money"));
		until("WeChat request", () -> WXAPIFactory.lastSentReq() != before);
		AccountOpenPayTest.assertPrepay((PayReq) WXAPIFactory.lastSentReq());
	}

	@Test
	public void payByAlipay_paid() throws Exception {
		answer("phoneapi/store_up/recharge", "{\"result\":\"ok\",\"datas\":\"partner=\\\"2088\\\"&out_trade_no=\\\"U1\\\"\"}");
		PayTask.setPaidForTest(true);
		paymentScreen().findViewById(R.id.alipay_layout).performClick();
		assertEquals("ali", param(untilRequest("op=recharge"), "type"));
		untilToast("支付成功");
	}

	@Test
	public void noLevelChosen_noRequest() throws Exception {
		// Submitting with no level chosen is refused before any request.
		upgradeScreen().findViewById(R.id.bt_submit_changeGrade).performClick();
		untilToast("请选择账户等级");
		assertNull(request("store_own_up"));
	}

	@Test
	public void serverRefuses_showsItsText() throws Exception {
		answer("phoneapi/store_up/store_own_up", "{\"result\":\"fail\",\"datas\":{\"errorText\":\"已是该等级\"}}");
		AccountUpgradeActivity a = upgradeScreen();
		((RadioGroup) a.findViewById(R.id.grade_group)).getChildAt(0).performClick();
		a.findViewById(R.id.bt_submit_changeGrade).performClick();
		untilToast("已是该等级");
		// A refused upgrade leaves the screen open.
		assertTrue(!a.isFinishing());
	}

	@Test
	public void rechargeRefused_showsItsText() throws Exception {
		// The recharge refusal's errorText becomes the toast, shown here through the Alipay
		// button.
		answer("phoneapi/store_up/recharge", "{\"result\":\"fail\",\"datas\":{\"errorText\":\"订单已支付\"}}");
		paymentScreen().findViewById(R.id.alipay_layout).performClick();
		untilToast("订单已支付");
	}
}

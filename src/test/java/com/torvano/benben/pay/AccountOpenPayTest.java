/*
 * Robolectric tests of opening a sub-account from the store promotion screen and paying its fee by
 * Alipay or WeChat, with back-end replies and payment SDK results set per test. openScreen starts
 * from PayTestSupport.storeExtend, clicks the grade entry and builds AccountOpenActivity from the
 * intent it started, using the two levels in LEVELS. chargeScreen builds the fee screen directly
 * from the extras a submit passes on. Validation tests check that a refused form sends no
 * store_own_add request, and payment tests flip the SDK flags that PayTestSupport resets around
 * every test.
 */
package com.torvano.benben.pay;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvano.benben.R;
import com.torvano.benben.activity.AccountOpenActivity;
import com.torvano.benben.activity.AccountOpenChargeActivity;
import com.torvano.benben.activity.StoreExtendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static com.torvano.benben.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Open a sub-account (levels from the server, its checks) and pay the fee. */
@RunWith(RobolectricTestRunner.class)
public class AccountOpenPayTest extends PayTestSupport {
	/**
	 * Two levels, each becoming a radio button labelled with level_name; sg_price, sg_id and
	 * sg_name are what a submit sends for the chosen one.
	 */
	static final String LEVELS = "{\"result\":\"ok\",\"datas\":["
			+ "{\"level_name\":\"银牌 100元\",\"sg_id\":\"1\",\"sg_name\":\"银牌\",\"sg_price\":\"100\",\"sg_true\":\"1\"},"
			+ "{\"level_name\":\"金牌 300元\",\"sg_id\":\"2\",\"sg_name\":\"金牌\",\"sg_price\":\"300\",\"sg_true\":\"1\"}]}";

	/** The screen as StoreExtendActivity opens it with the levels the server gave. */
	private AccountOpenActivity openScreen() throws Exception {
		answer("phoneapi/store_setting/get_grade", LEVELS);
		StoreExtendActivity store = storeExtend();
		store.findViewById(R.id.grade_layout).performClick();
		Intent open = untilStarted(store);
		// storeid 7 comes from the session that storeExtend set up.
		assertTrue(request("op=get_grade").url.endsWith("&storeid=7"));
		return Robolectric.buildActivity(AccountOpenActivity.class, open).setup().get();
	}

	private void fill(AccountOpenActivity a, String account, String password, String confirm) {
		((EditText) a.findViewById(R.id.store_name_edit)).setText("奔奔小店");
		((EditText) a.findViewById(R.id.account_edit)).setText(account);
		((EditText) a.findViewById(R.id.password_edit)).setText(password);
		((EditText) a.findViewById(R.id.confirm_password_edit)).setText(confirm);
		// Part-time is picked in every fill, so submits send the part-time label as is_fulltime.
		a.findViewById(R.id.rb_parttime).performClick();
	}

	private AccountOpenChargeActivity chargeScreen() {
		// The same extras the submit test sees the form pass on, so the payment tests need no
		// form.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountOpenChargeActivity.class)
				.putExtra("accountUserLevel", "300").putExtra("order_sn", "S100");
		return Robolectric.buildActivity(AccountOpenChargeActivity.class, intent).setup().get();
	}

	@Test
	public void submitChosenLevel_opensChargeWithItsPrice() throws Exception {
		answer("phoneapi/store_setting/store_own_add", "{\"result\":\"ok\",\"datas\":{\"order_sn\":\"S100\"}}");
		AccountOpenActivity a = openScreen();
		RadioGroup grades = a.findViewById(R.id.grade_group);
		assertEquals(2, grades.getChildCount());
		assertEquals("金牌 300元", ((RadioButton) grades.getChildAt(1)).getText().toString());
		fill(a, "13800000001", "secret1", "secret1");
		// The second child, the 300 level.
		grades.getChildAt(1).performClick();
		a.findViewById(R.id.bt_submit).performClick();

		// Form fields and the chosen level arrive in one post: grade 300, sg_id 2 and sg_name from
		// the second level.
		BackendServer.Request post = untilRequest("op=store_own_add");
		assertEquals("13800000001", param(post, "username"));
		assertEquals("兼职", param(post, "is_fulltime"));
		assertEquals("300", param(post, "grade"));
		assertEquals("2", param(post, "sg_id"));
		assertEquals("金牌", param(post, "sg_name"));
		Intent next = untilStarted(a);
		assertEquals(AccountOpenChargeActivity.class.getName(), next.getComponent().getClassName());
		// The level price and the order_sn from the reply are handed to the fee screen, which
		// shows 300 as 300元.
		assertEquals("300", next.getStringExtra("accountUserLevel"));
		assertEquals("S100", next.getStringExtra("order_sn"));

		AccountOpenChargeActivity charge = Robolectric.buildActivity(AccountOpenChargeActivity.class, next).setup().get();
		assertEquals("300元", text(charge, R.id.amount_text));
	}

	@Test
	public void payFeeByAlipay_paid() throws Exception {
		// The reply's datas is the order string given to PayTask, and setPaidForTest(true) makes
		// the pay call report success.
		answer("phoneapi/store_setting/recharge", "{\"result\":\"ok\",\"datas\":\"partner=\\\"2088\\\"&out_trade_no=\\\"S100\\\"\"}");
		PayTask.setPaidForTest(true);
		AccountOpenChargeActivity charge = chargeScreen();
		charge.findViewById(R.id.alipay_layout).performClick();
		// Alipay is requested with type ali, the price 300 as money and the order number.
		BackendServer.Request post = untilRequest("op=recharge");
		assertEquals("ali", param(post, "type"));
		assertEquals("300", param(post, "money"));
		assertEquals("S100", param(post, "order_sn"));
		untilToast("支付成功");
	}

	@Test
	public void payFeeByWeChat_sendsThePrepayRequest() throws Exception {
		// The WeChat reply uses result OK and a data key, unlike the Alipay reply; its body is
		// WX_PREPAY.
		answer("phoneapi/store_setting/recharge", "{\"result\":\"OK\",\"data\":" + WX_PREPAY + "}");
		WXAPIFactory.setWXAppInstalledForTest(true);
		// The last request sent before the click, so the wait below passes only once a new one has
		// gone out.
		BaseReq before = WXAPIFactory.lastSentReq();
		AccountOpenChargeActivity charge = chargeScreen();
		charge.findViewById(R.id.wechat_pay_layout).performClick();
		assertEquals("weixin", param(untilRequest("op=recharge"), "type"));
		until("WeChat request", () -> WXAPIFactory.lastSentReq() != before);
		assertPrepay((PayReq) WXAPIFactory.lastSentReq());
	}

	/**
	 * Shared with AccountUpgradePayTest: every PayReq field must equal its WX_PREPAY counterpart,
	 * with packStr landing in packageValue.
	 */
	static void assertPrepay(PayReq req) {
		assertEquals("wxapp1", req.appId);
		assertEquals("1900001", req.partnerId);
		assertEquals("wx201", req.prepayId);
		assertEquals("nonce5", req.nonceStr);
		assertEquals("1700000000", req.timeStamp);
		assertEquals("Sign=WXPay", req.packageValue);
		assertEquals("SIGN9", req.sign);
	}

	@Test
	public void passwordsDiffer_noRequest() throws Exception {
		AccountOpenActivity a = openScreen();
		fill(a, "13800000001", "secret1", "secret2");
		((RadioGroup) a.findViewById(R.id.grade_group)).getChildAt(0).performClick();
		a.findViewById(R.id.bt_submit).performClick();
		// Differing passwords are caught with a toast before any request is made.
		untilToast("两次输入的密码不一致");
		assertNull(request("store_own_add"));
	}

	@Test
	public void accountNotAPhoneNumber_orNoLevel_refused() throws Exception {
		AccountOpenActivity a = openScreen();
		// With both the account and the level wrong, the phone-number toast comes first; the
		// second fill fixes the account but still picks no level.
		fill(a, "12345", "secret1", "secret1");
		a.findViewById(R.id.bt_submit).performClick();
		untilToast("请输入正确的手机号码作为账号");
		fill(a, "13800000001", "secret1", "secret1");
		a.findViewById(R.id.bt_submit).performClick();
		untilToast("请选择账号等级");
		assertNull(request("store_own_add"));
	}

	@Test
	public void serverRefuses_showsItsTextAndSubmitWorksAgain() throws Exception {
		// The refusal carries errorText, which is shown as the toast.
		answer("phoneapi/store_setting/store_own_add", "{\"result\":\"fail\",\"datas\":{\"errorText\":\"账号已存在\"}}");
		AccountOpenActivity a = openScreen();
		fill(a, "13800000001", "secret1", "secret1");
		((RadioGroup) a.findViewById(R.id.grade_group)).getChildAt(0).performClick();
		a.findViewById(R.id.bt_submit).performClick();
		untilToast("账号已存在");
		// Submit is enabled again and nothing is started, so the user can retry.
		assertTrue(((Button) a.findViewById(R.id.bt_submit)).isEnabled());
		assertNull(started(a));
	}

	@Test
	public void alipayNotPaid_saysFailed() throws Exception {
		// PayTask's paid flag stays false from PayTestSupport, so the pay call reports failure.
		answer("phoneapi/store_setting/recharge", "{\"result\":\"ok\",\"datas\":\"partner=\\\"2088\\\"\"}");
		chargeScreen().findViewById(R.id.alipay_layout).performClick();
		untilToast("支付失败");
	}

	@Test
	public void weChatMissing_noRequest() throws Exception {
		// WeChat counts as not installed by default, so the click stops with a toast and sends no
		// recharge.
		chargeScreen().findViewById(R.id.wechat_pay_layout).performClick();
		untilToast("请先安装微信客户端!");
		assertNull(request("op=recharge"));
	}
}

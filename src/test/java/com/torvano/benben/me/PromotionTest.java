/*
 * Robolectric tests that drive the me tab's promotion entry against canned back-end answers, then
 * check what the screens show and which requests they send. Each test first registers the JSON the
 * back end should return with answer(...). It then opens a screen by following the intent the
 * previous screen started, and builds that activity from the intent. Because screens fill in only
 * after replies are handled, the tests poll with until(...) and afterwards read requests back with
 * request(...) and param(...). setUp logs in before every test, and the store test switches the
 * shared UserSession to a store so that the same menu item leads to the store screen.
 */
package com.torvano.benben.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
import com.torvano.benben.activity.AdvanceActivity;
import com.torvano.benben.activity.AllyOne_Activity;
import com.torvano.benben.activity.ExtendActivity;
import com.torvano.benben.activity.MainActivity;
import com.torvano.benben.activity.ReferrerActivity;
import com.torvano.benben.activity.StoreExtendActivity;
import com.torvano.benben.utils.UserSession;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.me.MeTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Promotion pages from the me tab: a member's promotion with allies and withdrawal, a store's promotion, the referrer. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
	/**
	 * A fresh back end for every test; the answers registered on it are what the activities under
	 * test receive.
	 */
	@Rule
	public TestBackend backend = new TestBackend();

	@Before
	public void setUp() throws Exception {
		// Every path here starts from the me tab of a logged-in member, whose name the tests
		// compare against as MEMBER.
		login();
	}

	/** Menu item 6 of the me tab, then the screen it opens. */
	private Intent promotionIntent() throws Exception {
		MainActivity main = openMeTab();
		clickMeMenu(main, 6);
		// started(...) is read repeatedly because the menu click may start other screens first.
		// The loop stops at the first intent whose class name contains Extend, which covers both
		// ExtendActivity and StoreExtendActivity, and it returns null when none is left.
		Intent next = started(main);
		while (next != null && !next.getComponent().getClassName().contains("Extend")) next = started(main);
		return next;
	}

	private static void confirmLatestDialog() {
		// Clicks the positive button of the most recent dialog, so it must run after the dialog in
		// question has appeared; idle() then lets the work that follows the click run before
		// callers check results.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private ExtendActivity openExtend() throws Exception {
		// Both answers must be in place before the screen starts, since the wait below looks for
		// values taken from them: total 150.00 becomes the balance text and sum 3 becomes the ally
		// count (3).
		answer("mobile/api_generalize/crash_balance", "{\"result\":\"ok\",\"datas\":{\"total\":\"150.00\",\"min\":\"10.00\"}}");
		answer("mobile/api_generalize/generalize_count", "{\"result\":\"ok\",\"datas\":{\"first\":\"2\",\"second\":\"1\",\"third\":\"0\",\"sum\":\"3\"}}");
		Intent intent = promotionIntent();
		// A member session leads to ExtendActivity; the store test gets StoreExtendActivity from
		// the same menu item instead.
		assertEquals(ExtendActivity.class.getName(), intent.getComponent().getClassName());
		final ExtendActivity extend = Robolectric.buildActivity(ExtendActivity.class, intent).setup().get();
		// Polling rather than a direct check, since the fields fill only after both replies have
		// been handled.
		until(() -> "(3)".equals(text(extend, R.id.myally_count)) && "150.00".equals(text(extend, R.id.tv_crash_balance)));
		return extend;
	}

	@Test
	public void myPromotion_listsAllies_andWithdrawsInTwoSteps() throws Exception {
		ExtendActivity extend = openExtend();
		ListView levels = (ListView) extend.findViewById(R.id.listview_myAllay);
		// Three rows, one per ally level; row 0 shows first = 2 as (2).
		assertEquals(3, levels.getCount());
		assertEquals("(2)", ((TextView) levels.getAdapter().getView(0, null, levels).findViewById(R.id.subtitle)).getText().toString());

		// Registered before the click because the ally screen requests generalize_info once it is
		// set up.
		answer("mobile/api_generalize/generalize_info", "{\"result\":\"ok\",\"datas\":[{\"member_name\":\"13900000001\",\"nick_name\":\"阿三\","
				+ "\"member_nickname\":\"阿三\",\"sex\":\"男\",\"time\":\"1700000000\",\"avatar\":\"\"},{\"member_name\":\"13900000002\","
				+ "\"nick_name\":\"小红\",\"member_nickname\":\"小红\",\"sex\":\"女\",\"time\":\"1700000000\",\"avatar\":\"\"}]}");
		levels.performItemClick(levels.getAdapter().getView(0, null, levels), 0, 0);
		Intent allyIntent = started(extend);
		// Row 0 opens the ally list in its common_ally mode.
		assertEquals("common_ally", allyIntent.getStringExtra("allyType"));
		final AllyOne_Activity allies = Robolectric.buildActivity(AllyOne_Activity.class, allyIntent).setup().get();
		final ListView allyList = (ListView) allies.findViewById(R.id.allyone_listview);
		until(() -> allyList.getAdapter().getCount() == 2);
		// The request carries tag=1 for the first level and the logged-in member's name.
		assertTrue(request("op=generalize_info").url.contains("tag=1&membername=" + MEMBER));
		((EditText) allies.findViewById(R.id.allyone_filter_edit)).setText("13900000002");
		// Filtering by the second member's number leaves exactly one row, and that row is the
		// matching member.
		assertEquals(1, allyList.getAdapter().getCount());
		assertEquals("小红", ((TextView) allyList.getAdapter().getView(0, null, allyList).findViewById(R.id.ally_name)).getText().toString());

		extend.findViewById(R.id.rl_click2advance).performClick();
		Intent advanceIntent = started(extend);
		final AdvanceActivity advance = Robolectric.buildActivity(AdvanceActivity.class, advanceIntent).setup().get();
		// The advance screen shows the crash_balance total with the currency sign in front.
		assertEquals("￥150.00", text(advance, R.id.merchant_properties_members_money));
		// This one answer serves both withdraw_cash calls: the fee query and the insert.
		answer("mobile/api_generalize/withdraw_cash", "{\"result\":\"ok\",\"datas\":{\"charge\":\"2\",\"residue\":\"50.00\"}}");
		((EditText) advance.findViewById(R.id.et_advance_money)).setText("100");
		((EditText) advance.findViewById(R.id.et_advance_bank_card)).setText("6222020200000000000");
		((EditText) advance.findViewById(R.id.et_advance_account_name)).setText("张三");
		// The first step only asks for the fee, so a dialog mentioning it must appear before
		// anything is withdrawn.
		advance.findViewById(R.id.btn_advance).performClick();
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("手续费"));
		// The first withdraw_cash request found is the fee query, tag=charge.
		assertEquals("charge", param(request("op=withdraw_cash"), "tag"));
		// The amount less the charge: 100 minus 2 gives 98.0 as the sum actually paid out.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("实际提现余额为:98.0元"));
		confirmLatestDialog();
		// After confirming, the balance shows residue 50.00 from the reply.
		until(() -> "￥50.00".equals(text(advance, R.id.merchant_properties_members_money)));
		// Looking up the same op again is expected to give the second call, the insert carrying
		// the amount and the card number.
		BackendServer.Request insert = request("op=withdraw_cash");
		assertEquals("insert", param(insert, "tag"));
		assertEquals("100", param(insert, "postal"));
		assertEquals("6222020200000000000", param(insert, "banknum"));
	}

	@Test
	public void withdraw_checksItsFieldsBeforeAsking() throws Exception {
		ExtendActivity extend = openExtend();
		extend.findViewById(R.id.rl_click2advance).performClick();
		AdvanceActivity advance = Robolectric.buildActivity(AdvanceActivity.class, started(extend)).setup().get();
		advance.findViewById(R.id.btn_advance).performClick();
		// An empty amount is refused first, with a toast.
		assertEquals("提现金额不能为空", toast());
		((EditText) advance.findViewById(R.id.et_advance_money)).setText("200");
		((EditText) advance.findViewById(R.id.et_advance_bank_card)).setText("6222020200000000000");
		((EditText) advance.findViewById(R.id.et_advance_account_name)).setText("张三");
		advance.findViewById(R.id.btn_advance).performClick();
		// 200 exceeds the 150.00 available, so the amount check fails even with the card and name
		// filled.
		assertEquals("提现金额不能大于总可提现金额", toast());
		// Neither refusal reaches the back end.
		assertNull(request("op=withdraw_cash"));
	}

	@Test
	public void myReferrer_showsOwnCardAndReferrer() throws Exception {
		// The member's own profile fills the upper card; its nickname is what the wait below looks
		// for.
		answer("phoneapi/socializing_setting/get_member_infopro", "{\"result\":\"ok\",\"datas\":{\"member_id\":\"9\",\"member_name\":\""
				+ MEMBER + "\",\"member_nickname\":\"小明\",\"member_areainfo\":\"\",\"member_birthday\":\"\",\"member_constellation\":\"\","
				+ "\"member_sex\":\"\",\"member_signature\":\"\",\"member_avatar\":\"\"}}");
		// superior_info supplies the referrer's nickname and number shown on the lower card.
		answer("mobile/api_generalize/superior_info", "{\"result\":\"ok\",\"datas\":{\"member_nickname\":\"老王\",\"member_name\":\"13900000003\","
				+ "\"member_sex\":\"男\",\"member_avatar\":\"\"}}");
		ExtendActivity extend = openExtend();
		extend.findViewById(R.id.rl_myreffer).performClick();
		Intent intent = started(extend);
		// The member's referrer page opens in common_refer mode.
		assertEquals("common_refer", intent.getStringExtra("referType"));
		final ReferrerActivity referrer = Robolectric.buildActivity(ReferrerActivity.class, intent).setup().get();
		// Waits for both the referrer line to show and the member's own nickname to arrive, since
		// they come from separate requests.
		until(() -> referrer.findViewById(R.id.rl_udpate_line).getVisibility() == View.VISIBLE && "小明".equals(text(referrer, R.id.tv_writer)));
		assertEquals("老王", text(referrer, R.id.tv_cachecontent));
		// The referrer's number lands in bt_ok, and the ll_me_me block stays hidden in this mode.
		assertEquals("13900000003", text(referrer, R.id.bt_ok));
		assertEquals(View.GONE, referrer.findViewById(R.id.ll_me_me).getVisibility());
	}

	@Test
	public void storePromotion_showsEarnings_andMovesFrozenBalance() throws Exception {
		// Marking the session as store 39 makes menu item 6 start StoreExtendActivity, and 39 is
		// sent as store_id with the info request.
		UserSession.getInstance().setIsStore(1);
		UserSession.getInstance().setStoreId("39");
		// frozen 70.5 becomes the amount text, store_name the header, is_fulltime 1 the level
		// label and sum 6 the count (6).
		answer("phoneapi/ddh_tuiguang/info", "{\"result\":\"ok\",\"datas\":{\"is_distrib\":\"1\",\"is_fulltime\":\"1\",\"salary\":\"100\","
				+ "\"cown_totals\":\"200\",\"cown_cash\":\"30\",\"distrib_cash\":\"40\",\"country_cash\":\"50\",\"team_cash\":\"60\",\"frozen\":\"70.5\","
				+ "\"sg_name\":\"金牌店\",\"store_name\":\"小明的店\",\"first\":\"3\",\"second\":\"2\",\"third\":\"1\",\"sum\":\"6\"}}");
		Intent intent = promotionIntent();
		assertEquals(StoreExtendActivity.class.getName(), intent.getComponent().getClassName());
		final StoreExtendActivity store = Robolectric.buildActivity(StoreExtendActivity.class, intent).setup().get();
		// The amount is the frozen value exactly as given, ￥70.5, with no padding to two decimals.
		until(() -> "￥70.5".equals(text(store, R.id.store_count_text)));
		assertEquals("小明的店", text(store, R.id.store_header_text));
		assertEquals("(全职)", text(store, R.id.store_level_text));
		assertEquals("(6)", text(store, R.id.balance_text));
		assertEquals("39", param(request("op=info"), "store_id"));

		// The transfer reply zeroes frozen and reports the new available balance.
		answer("phoneapi/balance/frozen", "{\"result\":\"ok\",\"datas\":{\"available_predeposit\":\"170.5\",\"frozen\":\"0\"}}");
		store.findViewById(R.id.freeze_admin_btn).performClick();
		// Moving the frozen balance asks for confirmation first.
		confirmLatestDialog();
		until(() -> "￥0.00".equals(text(store, R.id.store_count_text)));
		// The whole frozen amount, 70.5, is sent as money.
		assertEquals("70.5", param(request("op=frozen"), "money"));
		// available_predeposit 170.5 is shown with two decimals, 170.50.
		untilToast("转入成功,商城余额为:170.50元");
		// The button stays enabled, and a second click answers with a toast about the zero frozen
		// balance.
		assertTrue(store.findViewById(R.id.freeze_admin_btn).isEnabled());
		store.findViewById(R.id.freeze_admin_btn).performClick();
		assertEquals("您的冻结余额为0", toast());

		// Answer for the store's referrer page, registered before the click that opens it.
		answer("phoneapi/ddh_tuiguang/super", "{\"result\":\"ok\",\"datas\":{\"store_name\":\"上级店\",\"member_name\":\"13900000001\","
				+ "\"sg_name\":\"银牌店\",\"member_avatar\":\"\"}}");
		store.findViewById(R.id.refer_user_layout).performClick();
		Intent referIntent = started(store);
		// The store's referrer page uses store_refer mode, which fills the store card with the
		// store name and the level name.
		assertEquals("store_refer", referIntent.getStringExtra("referType"));
		final ReferrerActivity referrer = Robolectric.buildActivity(ReferrerActivity.class, referIntent).setup().get();
		until(() -> referrer.findViewById(R.id.rl_user_backgroup).getVisibility() == View.VISIBLE);
		assertEquals("上级店", text(referrer, R.id.tv_version_item));
		assertEquals("银牌店", text(referrer, R.id.tv_opentip));
	}
}

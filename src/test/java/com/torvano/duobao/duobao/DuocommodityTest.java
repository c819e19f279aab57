/*
 * Drives the issue detail activity through its three states, each started from an intent carrying
 * gem_id 5, a state code and new_gem_id 6, with the goods info, my-count and ad replies set up by
 * open before launch. The in-progress tests read the filled-in fields, walk the quantity dialog to
 * a POST order whose Base64 _sign holds the order JSON, then follow into the details page and its
 * ad. The announced and announcing tests check the winner, the countdown and where each link
 * leads. open must finish its waits before any assertion, because the page fills its views from
 * replies that arrive later.
 */
package com.torvano.duobao.duobao;

import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.torvano.benben.R;
import com.torvano.benben.activity.ProductDetailActivity;
import com.torvano.duobao.activity.DuoBaoDetailsActivity;
import com.torvano.duobao.activity.DuocommodityActivty;
import com.torvano.duobao.activity.PasseComeOutActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static com.torvano.benben.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J9 the issue detail in its three states, J10 the purchase dialog, J10b the page after buying. */
@RunWith(RobolectricTestRunner.class)
public class DuocommodityTest extends DuobaoTestSupport {

	/**
	 * Launches the detail page in the given state with the goods info's multiple field set to
	 * extra. It returns only after both follow-up requests were seen and the bottom layout holds
	 * its one ad, so callers can read views without racing the replies.
	 */
	private DuocommodityActivty open(String state, String extra) throws Exception {
		// Two images give two pager dots, and join_num 30 of total_num 100 gives progress 30. In
		// the announcing state, ticking 61 is shown as 01 minutes and 01 seconds.
		answer("zero/goodsInfo", "{'result':'ok','datas':{'gem_id':'5','issue_num':'1001','store_id':'3','join_num':'30','total_num':'100','other_num':'70',"
				+ "'goods_name':'手机','common_id':'44','multiple':'" + extra + "','ticking':'61','open_code':'10000007','member_name':'13900000000',"
				+ "'member_nickname':'小明','ip':'1.2.3.4','open_time':'1500000000','images':[{'goods_image':'a.png'},{'goods_image':'b.png'}]}}");
		answer("zero/myCount", "{'result':'ok','datas':'5'}");
		answer("gem_setting/custom_adv", "{'result':'ok','datas':[{'id':'81','tag':'0','img':'/ad0.png','url':'http://ad.example/0'},"
				+ "{'id':'82','tag':'1','img':'/ad1.png','url':'http://ad.example/1'}]}");
		Intent intent = new Intent().putExtra("gem_id", "5").putExtra("state", state).putExtra("new_gem_id", "6");
		DuocommodityActivty activity = Robolectric.buildActivity(DuocommodityActivty.class, intent).setup().get();
		// Both requests are awaited, then a settle and the child-count wait, so that the ad views
		// added after the reply are in place before the caller looks.
		untilRequest("op=myCount");
		untilRequest("op=custom_adv");
		settle(500);
		// Of the two ads in the reply, this page shows exactly one; the details page test shows
		// the other, id 82.
		until("ads", () -> ((LinearLayout) activity.findViewById(R.id.bottom_layout)).getChildCount() == 1);
		return activity;
	}

	@Test
	public void inProgressIssueBuysThreeAndOpensDetails() throws Exception {
		DuocommodityActivty activity = open("01", "1");
		View root = activity.getWindow().getDecorView();
		assertEquals("手机", text(root, R.id.price_text));
		assertEquals("期号:1001", text(root, R.id.tv_issue_num));
		assertEquals("70", text(root, R.id.tv_other_num));
		// Progress 30 matches join_num 30 against total_num 100, while tv_other_num shows
		// other_num 70 as given.
		assertEquals(30, ((ProgressBar) root.findViewById(R.id.duobao_ing_records_item_progress)).getProgress());
		assertEquals(View.VISIBLE, root.findViewById(R.id.firstright).getVisibility());
		assertEquals(2, ((LinearLayout) root.findViewById(R.id.dot_container)).getChildCount());
		// store_id 3 is not in the intent, so the count request takes it from the goods info
		// reply.
		assertTrue(untilRequest("op=myCount").url.contains("member_name=" + MEMBER + "&store_id=3&member_id=7"));

		// The order reply is set before the dialog is confirmed, since confirming sends the order.
		answer("index.php", "{'result':'ok'}");
		root.findViewById(R.id.purchase_button).performClick();
		Dialog buy = ShadowDialog.getLatestDialog();
		// bt_three then bt_add gives 3 + 1 = 4, which passes the check for multiple 1 and becomes
		// the order's num.
		buy.findViewById(R.id.bt_three).performClick();
		buy.findViewById(R.id.bt_add).performClick();
		assertEquals("4", text(buy.getWindow().getDecorView(), R.id.tv_quantity));
		buy.findViewById(R.id.bt_ok).performClick();
		Intent done = untilStarted(activity);
		assertEquals(DuoBaoDetailsActivity.class.getName(), done.getComponent().getClassName());
		BackendServer.Request post = request("phoneapi/index.php");
		assertEquals("POST", post.method);
		// The order travels as a single _sign parameter, Base64 of UTF-8 JSON holding op, num,
		// gem_id and member_name, so each field is read only after decoding.
		JSONObject order = new JSONObject(new String(Base64.decode(param(post, "_sign"), Base64.DEFAULT), "UTF-8"));
		assertEquals("get_gem", order.getString("op"));
		assertEquals("4", order.getString("num"));
		assertEquals("5", order.getString("gem_id"));
		assertEquals(MEMBER, order.getString("member_name"));

		// Built from the very intent the purchase started, so the details page gets exactly the
		// extras the issue page passed.
		DuoBaoDetailsActivity details = Robolectric.buildActivity(DuoBaoDetailsActivity.class, done).setup().get();
		LinearLayout images = (LinearLayout) details.findViewById(R.id.imageContainer);
		assertEquals(1, images.getChildCount());
		images.getChildAt(0).performClick();
		// Clicking the details page's ad first reports the click with gem_id 5 and the ad's id 82,
		// then opens that ad's url as product_url.
		assertTrue(untilRequest("op=gem_adv_click").url.endsWith("&gem_id=5&gem_adv_id=82"));
		Intent page = untilStarted(details);
		assertEquals(ProductDetailActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://ad.example/1", page.getStringExtra("product_url"));
	}

	@Test
	public void quantityMustBeAMultipleAndServerRefusalIsShown() throws Exception {
		// With multiple 2, bt_three gives 3, which is not a multiple of 2, so no order goes out
		// and a toast about the multiple appears.
		DuocommodityActivty activity = open("01", "2");
		activity.findViewById(R.id.purchase_button).performClick();
		Dialog buy = ShadowDialog.getLatestDialog();
		buy.findViewById(R.id.bt_three).performClick();
		buy.findViewById(R.id.bt_ok).performClick();
		untilToast("输入的数量必须是2的整数倍");

		// bt_one then bt_add gives 2, a valid multiple, so this time the order is sent. The fail
		// reply with code -10 has its message shown in an alert dialog.
		answer("index.php", "{'result':'fail','datas':{'code':-10,'message':'本期已满员'}}");
		activity.findViewById(R.id.purchase_button).performClick();
		buy = ShadowDialog.getLatestDialog();
		buy.findViewById(R.id.bt_one).performClick();
		buy.findViewById(R.id.bt_add).performClick();
		buy.findViewById(R.id.bt_ok).performClick();
		until("refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "本期已满员".equals(shadowMessage()));
	}

	/**
	 * Reads the message of the latest alert dialog. It assumes one exists, which is why the caller
	 * checks for null first in the same condition.
	 */
	private static String shadowMessage() {
		return org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void announcedIssueShowsWinnerAndRestartsNewIssue() throws Exception {
		// State 04 is the announced issue: the winner's nickname and open code are shown,
		// remain_text restarts the newest issue and passe_button lists past results.
		DuocommodityActivty activity = open("04", "1");
		View root = activity.getWindow().getDecorView();
		assertEquals(View.VISIBLE, root.findViewById(R.id.secondright).getVisibility());
		assertEquals("已揭晓", text(root, R.id.total_text));
		assertEquals("小明", text(root, R.id.tv_nickname));
		assertEquals("10000007", text(root, R.id.tv_id));
		root.findViewById(R.id.remain_text).performClick();
		Intent next = untilStarted(activity);
		// The next issue opens with new_gem_id 6 as its gem_id and with state 01, the in-progress
		// state, not the announced one.
		assertEquals("6", next.getStringExtra("gem_id"));
		assertEquals("01", next.getStringExtra("state"));

		root.findViewById(R.id.passe_button).performClick();
		Intent passe = untilStarted(activity);
		assertEquals(PasseComeOutActivity.class.getName(), passe.getComponent().getClassName());
		assertEquals("5", passe.getStringExtra("gem_id"));
	}

	@Test
	public void announcingIssueCountsDownAndLinksTheReckoning() throws Exception {
		// State 03 is the announcing issue, where ticking 61 seconds is split into 01 minutes and
		// 01 seconds.
		DuocommodityActivty activity = open("03", "1");
		View root = activity.getWindow().getDecorView();
		assertEquals("揭晓中", text(root, R.id.total_text));
		assertEquals("01", text(root, R.id.minutes_tv));
		assertEquals("01", text(root, R.id.seconds_tv));
		root.findViewById(R.id.tv_computed_result).performClick();
		Intent reckon = untilStarted(activity);
		// The reckon address is built from store_id 3 of the goods info and gem_id 5.
		assertEquals("http://www.app-server.example/mobile.php?s=/Zero/reckon/store_id/3/gem_id/5.html", reckon.getStringExtra("product_url"));
	}
}

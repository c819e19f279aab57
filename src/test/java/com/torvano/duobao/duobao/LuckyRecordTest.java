/*
 * Covers the wins list, the prize order page it leads to, and the help page. A win's is_ordered
 * flag picks where its row leads: an ordered win opens the order list, and an unordered one opens
 * the prize order page. That page loads the order address for the application's store id and the
 * goods id, and sends a set_cookie POST. A fail reply shows an empty view whose button goes back
 * to the home tab.
 */
package com.torvano.duobao.duobao;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.torvano.benben.R;
import com.torvano.benben.activity.OrderListActivity;
import com.torvano.benben.pulltorefresh.PullToRefreshListView;
import com.torvano.duobao.activity.CommonProblemActivity;
import com.torvano.duobao.activity.LuckyRecordActivity;
import com.torvano.duobao.activity.LuckyUserOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.torvano.benben.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16 my wins, J17 the prize order page, J18 the help page. */
@RunWith(RobolectricTestRunner.class)
public class LuckyRecordTest extends DuobaoTestSupport {

	@Test
	public void winNotOrderedOpensTheOrderPageWithTheLoginCookie() throws Exception {
		answer("zero/luckyLog", "{'result':'ok','datas':[{'gem_id':'5','goods_name':'手机','issue_num':'1001','open_code':'10000007','num':'3','open_time':'1500000000','is_ordered':'0'},"
				+ "{'gem_id':'4','goods_name':'耳机','issue_num':'1000','open_code':'10000002','num':'1','open_time':'1500000000','is_ordered':'1'}]}");
		LuckyRecordActivity activity = Robolectric.buildActivity(LuckyRecordActivity.class).setup().get();
		assertEquals("幸运记录", text(activity, R.id.titlebar_city_textview));
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.new_pulltofresh_listview)).getRefreshableView();
		// Two wins show as three adapter rows, so the first win is at position 1 and the second at
		// 2.
		until("wins", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertTrue(request("op=luckyLog").url.contains("member_name=" + MEMBER + "&store_id="));
		// Position 2 is the win with is_ordered 1, which opens the order list.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		assertEquals(OrderListActivity.class.getName(), untilStarted(activity).getComponent().getClassName());
		// Position 1 has is_ordered 0 and opens the prize order page; its intent is reused below
		// to build that page.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent order = untilStarted(activity);
		assertEquals(LuckyUserOrderActivity.class.getName(), order.getComponent().getClassName());

		LuckyUserOrderActivity page = Robolectric.buildActivity(LuckyUserOrderActivity.class, order).setup().get();
		assertEquals("手机", text(page, R.id.titlebar_city_textview));
		WebView web = (WebView) page.findViewById(R.id.webview_fragment);
		// The loaded address ends with the order path for the application's store id and gem_id 5,
		// so the page depends on both.
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/mobile.php?s=/Zero/luckyOrder/store_id/" + com.torvano.benben.application.BenBenApplication.getInstance().getStoreId() + "/gem_id/5.html"));
		// Besides loading the address, the page sends the login cookie as a POST to the chat
		// set_cookie action.
		assertEquals("POST", untilRequest("act=chat&op=set_cookie").method);
	}

	@Test
	public void noWinsShowTheEmptyView() throws Exception {
		answer("zero/luckyLog", "{'result':'fail','datas':{'errorText':'没有记录'}}");
		LuckyRecordActivity activity = Robolectric.buildActivity(LuckyRecordActivity.class).setup().get();
		until("empty view", () -> activity.findViewById(R.id.imagetext_button).isShown());
		activity.findViewById(R.id.imagetext_button).performClick();
		// fragmentId 0 is the value that brings the home activity back to its home tab, as the
		// shell test checks.
		assertEquals(0, untilStarted(activity).getIntExtra("fragmentId", -1));
	}

	@Test
	public void helpPageLoadsTheHelpAddress() throws Exception {
		CommonProblemActivity activity = Robolectric.buildActivity(CommonProblemActivity.class).setup().get();
		assertEquals("常见问题", text(activity, R.id.title));
		WebView web = (WebView) activity.findViewById(R.id.webview);
		// The whole address is compared, so any change to its host or path fails this check.
		assertEquals("http://www.app.example/mobile.php?s=/ZeroHelp/index", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.back_button).getVisibility());
	}
}

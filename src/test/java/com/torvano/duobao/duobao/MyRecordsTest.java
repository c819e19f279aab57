/*
 * Walks the records page and the two pages beneath it: the list of my issues across three tabs, my
 * part in one announced issue, and the codes of one purchase. Each page is built from the intent
 * the previous one started, so the extras passed down are tested along with the views. A fail
 * reply checks that the empty view leads back home.
 */
package com.torvano.duobao.duobao;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.torvano.benben.R;
import com.torvano.benben.pulltorefresh.PullToRefreshListView;
import com.torvano.duobao.activity.DuobaoRecordActivity;
import com.torvano.duobao.activity.DuobaoRecordDetailActivity;
import com.torvano.duobao.activity.DuobaoRecordNumActivity;
import com.torvano.duobao.activity.DuocommodityActivty;
import com.torvano.duobao.activity.MediaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.torvano.benben.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J13 my records with its three tabs, J14 my part in one issue, J15 my codes of one purchase. */
@RunWith(RobolectricTestRunner.class)
public class MyRecordsTest extends DuobaoTestSupport {

	/**
	 * The first issue is in progress, with 50 in total and 37 joined. The second is announced,
	 * with member_name equal to the test member, and points to newer issue 6.
	 */
	private static final String LOG = "{'result':'ok','datas':[{'gem_id':'5','state':'01','goods_name':'手机','issue_num':'1001','num':'2','total_num':'50','join_num':'37','goods_image':'a.png'},"
			+ "{'gem_id':'4','state':'04','goods_name':'耳机','issue_num':'1000','num':'1','total_num':'10','join_num':'10','member_name':'" + MEMBER + "','new_gem_id':'6'}]}";

	@Test
	public void tabsListMyIssuesAndRowsOpenIssueAndMyPart() throws Exception {
		answer("zero/log", LOG);
		DuobaoRecordActivity activity = Robolectric.buildActivity(DuobaoRecordActivity.class).setup().get();
		assertEquals("夺宝记录", text(activity, R.id.title_text));
		ListView all = ((PullToRefreshListView) activity.findViewById(R.id.pullListView)).getRefreshableView();
		// Two issues give three adapter rows, so they sit at positions 1 and 2.
		until("records", () -> all.getAdapter() != null && all.getAdapter().getCount() == 3);
		// The first tab asks for state 0, page 1 and 10 per page.
		assertTrue(request("op=log&member_name=" + MEMBER + "&store_id=") != null && request("&state=0&page=1&limit=10&member_id=7") != null);
		View active = all.getAdapter().getView(1, null, all);
		// 13 left is total_num 50 minus join_num 37.
		assertEquals("13", text(active, R.id.users_count));
		assertEquals("追加", text(active, R.id.action_join));
		View won = all.getAdapter().getView(2, null, all);
		// The announced row whose member_name is the current member shows the winner badge.
		assertEquals(View.VISIBLE, won.findViewById(R.id.badge_winner).getVisibility());

		active.findViewById(R.id.action_join).performClick();
		Intent issue = untilStarted(activity);
		assertEquals(DuocommodityActivty.class.getName(), issue.getComponent().getClassName());
		// Adding to an in-progress issue opens its detail page with isshow set to true.
		assertTrue(issue.getBooleanExtra("isshow", false));
		won.findViewById(R.id.btn_goods_detail).performClick();
		Intent mine = untilStarted(activity);
		assertEquals(DuobaoRecordDetailActivity.class.getName(), mine.getComponent().getClassName());
		assertEquals("耳机", mine.getStringExtra("goods_name"));

		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
		// Selecting the third tab makes its own request, with state 4 and page 1.
		untilRequest("&state=4&page=1");

		// The announced issue's open_code is also one of the two codes in the single purchase
		// listed.
		answer("zero/logDetails", "{'result':'ok','datas':{'issue_num':'1000','state':'04','open_time':'1500000000','open_code':'10000003','num':'2',"
				+ "'list':[{'time':'1499990000','num':'2','gem_code':['10000003','10000008']}]}}");
		// Built from the intent the won row's detail button started, which carries goods_name
		// among its extras.
		DuobaoRecordDetailActivity detail = Robolectric.buildActivity(DuobaoRecordDetailActivity.class, mine).setup().get();
		untilText(detail, R.id.zhongjiang_num, "10000003");
		// The summary quotes num 2 from the reply.
		assertEquals("参与2人次夺宝,以下是所有夺宝记录", text(detail, R.id.zhongjiang_xiangqing));
		ListView buys = (ListView) detail.findViewById(R.id.listview);
		View buy = buys.getAdapter().getView(0, null, buys);
		buy.findViewById(R.id.duobao_number_button).performClick();
		Intent codes = untilStarted(detail);
		// Built from the intent the number button started. It shows the purchase's two codes, the
		// second at position 1, under the same summary line.
		DuobaoRecordNumActivity numbers = Robolectric.buildActivity(DuobaoRecordNumActivity.class, codes).setup().get();
		GridView grid = (GridView) numbers.findViewById(R.id.code_grid);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("10000008", text(grid.getAdapter().getView(1, null, grid), R.id.number_textview));
		assertEquals("参与2人次夺宝,以下是所有夺宝记录", text(numbers, R.id.record_summary));
	}

	@Test
	public void failedReplyShowsEmptyViewThatLeadsToTheHomeTab() throws Exception {
		answer("zero/log", "{'result':'fail','datas':{'errorText':'无记录'}}");
		DuobaoRecordActivity activity = Robolectric.buildActivity(DuobaoRecordActivity.class).setup().get();
		until("empty view", () -> activity.findViewById(R.id.feedback) != null && activity.findViewById(R.id.feedback).isShown());
		activity.findViewById(R.id.feedback).performClick();
		Intent home = untilStarted(activity);
		assertEquals(MediaActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(0, home.getIntExtra("fragmentId", -1));
		// The empty view's button opens home with fragmentId 0 and finishes the records page, so
		// going back does not return to it.
		assertTrue(activity.isFinishing());
	}
}

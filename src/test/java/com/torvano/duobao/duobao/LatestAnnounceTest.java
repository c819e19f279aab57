/*
 * Opens the latest-announce tab of MediaActivity against canned zero/announce replies and checks
 * how rows render by state: a state 4 row shows the masked winner and lucky number with its timer
 * hidden, while a state 2 row shows a countdown. It also checks that the request carries the saved
 * city, that tapping a row starts a detail screen with that row's ids, that paging skips repeated
 * gem_ids, and that a failed reply shows the empty view.
 */
package com.torvano.duobao.duobao;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.torvano.benben.R;
import com.torvano.benben.utils.UserSession;
import com.torvano.duobao.activity.MediaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.torvano.benben.TestBackend.*;
import static org.junit.Assert.assertEquals;

/** J7: latest results, announced rows with the masked winner and counting-down rows. */
@RunWith(RobolectricTestRunner.class)
public class LatestAnnounceTest extends DuobaoTestSupport {

	@Test
	public void announcedAndCountdownRows() throws Exception {
		// Set before the activity starts so the announce request carries it as the area parameter.
		UserSession.getInstance().setCity("上海");
		answer("zero/announce", "{'result':'ok','datas':[{'gem_id':'1','state':'4','goods_name':'相机','issue_num':'1001','member_name':'13912345678','open_code':'10000023','sum':'88','open_time':'1500000000'},"
				+ "{'gem_id':'2','state':'2','goods_name':'手表','issue_num':'1002','ticking':'3725','new_gem_id':'3'}]}");
		MediaActivity home = Robolectric.buildActivity(MediaActivity.class).setup().get();
		home.findViewById(R.id.tabinfo_latest_announce_layout).performClick();
		until("announce tab", () -> home.findViewById(R.id.pullgridview) != null);
		GridView grid = (GridView) ((com.torvano.benben.pulltorefresh.PullToRefreshGridView) home.findViewById(R.id.pullgridview)).getRefreshableView();
		until("announces", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		// The regex cuts the area parameter out of the recorded URL; the city travels
		// percent-encoded as UTF-8.
		assertEquals("area=%E4%B8%8A%E6%B5%B7", request("op=announce").url.replaceAll(".*&(area=[^&]*).*", "$1"));

		View announced = grid.getAdapter().getView(0, null, grid);
		// The phone number keeps its first three and last four digits: 13912345678 becomes
		// 139****5678.
		assertEquals("139****5678", text(announced, R.id.tv_getter));
		assertEquals("10000023", text(announced, R.id.tv_luckey_number));
		assertEquals(View.GONE, announced.findViewById(R.id.ll_announced_timer).getVisibility());
		View counting = grid.getAdapter().getView(1, null, grid);
		// ticking is in seconds: 3725 is 1 h, 2 min and 5 s, shown as 01:02:05.
		assertEquals("01:02:05", text(counting, R.id.tv_countdown));

		// Position 1 is the counting row, so the started intent carries its gem_id, state and
		// new_gem_id.
		grid.performItemClick(counting, 1, 1);
		Intent detail = untilStarted(home);
		assertEquals("2", detail.getStringExtra("gem_id"));
		assertEquals("2", detail.getStringExtra("state"));
		assertEquals("3", detail.getStringExtra("new_gem_id"));

		// pulling up loads the next page; an announce already shown is not listed twice
		answer("zero/announce", "{'result':'ok','datas':[{'gem_id':'2','state':'2','goods_name':'手表','issue_num':'1002','ticking':'3725'},"
				+ "{'gem_id':'4','state':'4','goods_name':'耳机','issue_num':'1004','member_name':'13912340000','open_code':'10000099','sum':'10','open_time':'1500000000'}]}");
		pull(home.findViewById(R.id.pullgridview), -300);
		// Only gem 4 is new on this page, so the count grows from two to three.
		until("next page", () -> request("page=2") != null && grid.getAdapter().getCount() == 3);
		assertEquals("10000099", text(grid.getAdapter().getView(2, null, grid), R.id.tv_luckey_number));
	}

	@Test
	public void failedReplyShowsTheEmptyView() throws Exception {
		// A fail result whose datas is an errorText object instead of a list yields the fixed
		// empty-view message rather than rows.
		answer("zero/announce", "{'result':'fail','datas':{'errorText':'no'}}");
		MediaActivity home = Robolectric.buildActivity(MediaActivity.class).setup().get();
		home.findViewById(R.id.tabinfo_latest_announce_layout).performClick();
		until("empty view", () -> home.findViewById(R.id.empty_text) != null
				&& home.findViewById(R.id.empty_text).isShown());
		assertEquals("暂无数据,请稍后再试", text(home, R.id.empty_text));
	}
}

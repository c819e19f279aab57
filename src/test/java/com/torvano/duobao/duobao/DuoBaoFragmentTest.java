/*
 * Drives the home tab through MediaActivity under Robolectric, with canned backend replies
 * registered by answer before the activity is built in start. Each test waits with until or
 * untilRequest for the asynchronous loads, then checks the goods grid cells, the winner text
 * switcher, the banner pager, pull-to-refresh paging, the sort buttons' request parameters, and
 * whether a location fix brings up the city-switch dialog. UserSession's city is set before start
 * wherever a test depends on the saved city.
 */
package com.torvano.duobao.duobao;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.pulltorefresh.PullToRefreshScrollView;
import com.torvano.benben.utils.UserSession;
import com.torvano.duobao.activity.MediaActivity;
import com.torvano.duobao.fragment.DuoBaoFragment;
import com.torvano.duobao.view.MyTextSwitcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.torvano.benben.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J2: the home tab: banners, winners, goods grid and its sorts; J2d: the "switch city?" dialog. */
@RunWith(RobolectricTestRunner.class)
public class DuoBaoFragmentTest extends DuobaoTestSupport {

	/**
	 * Registers banner, goods and winner replies before setup so the activity's first loads
	 * already find them; one banner links by gem_id, the other by a web address.
	 */
	private MediaActivity start() throws Exception {
		answer("gem_setting/index", "{'result':'ok','datas':[{'img':'a.png','url':'gem_id=5'},{'img':'b.png','url':'http://x.example/b'}]}");
		answer("gem_setting/get_goods", "{'result':'ok','datas':[{'gem_id':'5','goods_name':'手机','join_num':'30','total_num':'100','store_id':'3','goods_image':'p.png'},"
				+ "{'gem_id':'6','goods_name':'耳机','join_num':'1','total_num':'10','store_id':'3','goods_image':'q.png'}]}");
		answer("gem_setting/get_news", "{'result':'ok','datas':[{'goods_info':{'goods_name':'手机'},'member_info':{'member_name':'13900000000','member_nickname':'小明'}}]}");
		return Robolectric.buildActivity(MediaActivity.class).setup().get();
	}

	@Test
	public void homeShowsBannersWinnersGoodsAndSorts() throws Exception {
		MediaActivity activity = start();
		GridView grid = (GridView) activity.findViewById(R.id.gridViewProducts);
		until("goods", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("手机", text(cell, R.id.progress_title));
		// The remaining amount is total_num minus join_num: 100 - 30 gives the expected 70.
		assertEquals("70", text(cell, R.id.remain_amount));

		MyTextSwitcher switcher = (MyTextSwitcher) activity.findViewById(R.id.switcherAnnouncement);
		// The winner line is built from member_nickname and the goods name, not from the
		// phone-number member_name.
		until("winners", () -> "恭喜 小明 获得 手机".equals(((TextView) switcher.getCurrentView()).getText().toString()));

		ViewPager banners = (ViewPager) ((ViewGroup) activity.getFragmentManager().findFragmentById(R.id.banner_pager).getView()).getChildAt(0);
		// Two banner entries are expected to give four adapter pages.
		until("banners", () -> banners.getAdapter() != null && banners.getAdapter().getCount() == 4);

		// Counts are taken before the pull so the wait below passes only on requests made by the
		// refresh itself.
		int indexLoads = requests("op=index").size(), goodsLoads = requests("op=get_goods").size();
		PullToRefreshScrollView scroll = (PullToRefreshScrollView) activity.findViewById(R.id.refreshScrollView);
		pull(scroll, 300);
		until("pull-down reload", () -> requests("op=index").size() > indexLoads && requests("op=get_goods").size() > goodsLoads);
		// pulling up adds the next page; goods already shown are not listed twice
		answer("gem_setting/get_goods", "{'result':'ok','datas':[{'gem_id':'6','goods_name':'耳机','join_num':'1','total_num':'10','store_id':'3','goods_image':'q.png'},"
				+ "{'gem_id':'7','goods_name':'音箱','join_num':'2','total_num':'20','store_id':'3','goods_image':'r.png'}]}");
		// Scrolling far past the content puts the view at its bottom, so the following upward pull
		// asks for the next page instead of reloading.
		scroll.getRefreshableView().scrollTo(0, 100000);
		pull(scroll, -300);
		// Three cells, not four, because gem 6 from the new page is already listed.
		until("next page", () -> request("&page=2") != null && grid.getAdapter().getCount() == 3);
		assertEquals("音箱", text(grid.getAdapter().getView(2, null, grid), R.id.progress_title));

		// Sorting by sales restarts at page 1 with sort=2 and a limit of six, and the query keeps
		// empty area and store_id parameters.
		activity.findViewById(R.id.sortSales).performClick();
		assertTrue(activity.findViewById(R.id.sortSales).isSelected());
		untilRequest("op=get_goods&area=&store_id=");
		untilRequest("&sort=2&page=1&limit=6");
		// Each tap on the price sort flips its direction, first sort=5 then sort=4, and each
		// returns to page 1.
		activity.findViewById(R.id.priceSortLayout).performClick();
		untilRequest("&sort=5&page=1");
		activity.findViewById(R.id.priceSortLayout).performClick();
		untilRequest("&sort=4&page=1");
	}

	@Test
	public void locatedCityDiffersThenSwitchingSavesAndReloadsIt() throws Exception {
		// The saved city differs from the fix below, which is what makes the dialog appear.
		UserSession.getInstance().setCity("北京");
		MediaActivity activity = start();
		DuoBaoFragment fragment = MediaActivityTest.fragment(activity, DuoBaoFragment.class);
		AMapLocation fix = new AMapLocation("gps");
		// Error code 0 marks the fix as usable; its city carries a trailing character that the
		// saved name lacks.
		fix.setErrorCode(0);
		fix.setCity("上海市");
		fragment.onLocationChanged(fix);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("切换", text(dialog.getWindow().getDecorView(), R.id.button_confirm));
		dialog.findViewById(R.id.button_confirm).performClick();
		// Confirming stores and shows the shorter name, then reloads the index with that city
		// percent-encoded as UTF-8 in the area parameter.
		assertEquals("上海", UserSession.getInstance().getCity());
		assertEquals("上海", text(activity, R.id.cityText));
		untilRequest("op=index&store_id=" + BenBenApplication.getInstance().getStoreId() + "&area=%E4%B8%8A%E6%B5%B7");
	}

	@Test
	public void failedFixKeepsTheSavedCityWithoutDialog() throws Exception {
		UserSession.getInstance().setCity("北京");
		MediaActivity activity = start();
		// The latest dialog is captured first so the check can prove no new one was created.
		Dialog before = ShadowDialog.getLatestDialog();
		AMapLocation fix = new AMapLocation("gps");
		// A nonzero error code makes the fragment ignore the fix, leaving the saved city on screen
		// and in the session.
		fix.setErrorCode(12);
		MediaActivityTest.fragment(activity, DuoBaoFragment.class).onLocationChanged(fix);
		assertEquals(before, ShadowDialog.getLatestDialog());
		assertEquals("北京", text(activity, R.id.cityText));
		assertEquals("北京", UserSession.getInstance().getCity());
	}
}

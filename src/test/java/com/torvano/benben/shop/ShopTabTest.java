/*
 * Opens the shop tab of MainActivity against stubbed index, get_goods and system-notice replies,
 * and checks what each part shows and what each entry opens. The index reply has five sections: a
 * banner, one featured item, five special items, and two more titled sections, whose titles fill
 * the menu texts. get_goods supplies a titled block of four goods. openShopTab taps the tab and
 * waits for both the goods grid and the first menu title, so every test starts from a filled page.
 * The other tests load a second page of goods with a pull-up, and check the fallback text when the
 * notice call is refused.
 */
package com.torvano.benben.shop;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ScrollView;

import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
import com.torvano.benben.activity.BannerScanActivity;
import com.torvano.benben.activity.MainActivity;
import com.torvano.benben.activity.ShopSortActivity;
import com.torvano.benben.pulltorefresh.PullToRefreshScrollView;
import com.torvano.duobao.activity.MediaActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.shop.ShopTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShopTabTest {
	@Rule
	public TestBackend backend = new TestBackend();

	/**
	 * The same number fills both the goods id and the name suffix, so goods 3 is named 商品3.
	 */
	static final String GOODS = "{\"goods_id\":\"%d\",\"goods_name\":\"商品%d\",\"goods_image\":\"g.png\",\"goods_promotion_price\":\"9.90\",\"store_id\":\"5\"}";

	@Before
	public void setUp() throws Exception {
		login();
		answer("phoneapi/shop_setting/index", "{\"result\":\"ok\",\"datas\":["
				+ "{\"title\":\"轮播\",\"item_data\":[{\"image\":\"b1.png\",\"type\":\"url\",\"data\":\"http://www.mallserver.example/wap/a.html\"}]},"
				+ "{\"title\":\"精选好物\",\"item_data\":[{\"image\":\"n1.png\",\"type\":\"goods\",\"data\":\"101\"}]},"
				+ "{\"title\":\"专题\",\"item_data\":[{\"image\":\"s1.png\",\"type\":\"goods\",\"data\":\"201\"},{\"image\":\"s2.png\",\"type\":\"keyword\",\"data\":\"耳机\"},"
				+ "{\"image\":\"s3.png\",\"type\":\"gc_id\",\"data\":\"7\"},{\"image\":\"s4.png\",\"type\":\"url\",\"data\":\"http://x.example/4\"},{\"image\":\"s5.png\",\"type\":\"url\",\"data\":\"http://x.example/5\"}]},"
				+ "{\"title\":\"热卖\",\"item_data\":[{\"image\":\"h1.png\",\"type\":\"keyword\",\"data\":\"热卖，好货\"}]},"
				+ "{\"title\":\"新品上架\",\"item_data\":[{\"image\":\"f1.png\",\"type\":\"gc_id\",\"data\":\"8，新品，上架\"}]}]}");
		StringBuilder goods = new StringBuilder();
		// Joins goods 1 to 4 with commas and no leading comma, because the separator is added only
		// when i > 1.
		for (int i = 1; i <= 4; i++) goods.append(i > 1 ? "," : "").append(String.format(GOODS, i, i));
		answer("phoneapi/shop_setting/get_goods", "{\"result\":\"ok\",\"datas\":[{\"title\":\"猜你喜欢\",\"goods\":[" + goods + "]}]}");
		answer("mobile/chat/get_system_notice", "{\"result\":\"ok\",\"datas\":{\"show_txt\":\"今日全场包邮\",\"pic_info\":[]}}");
	}

	private MainActivity openShopTab() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_module4_container).performClick();
		until(() -> {
			GridView goods = (GridView) main.findViewById(R.id.category_grid);
			// The grid adapter and the first menu title come from different replies, so both are
			// waited for.
			return goods != null && goods.getAdapter() != null && "精选好物".equals(text(main, R.id.menu_text_1));
		});
		return main;
	}

	@Test
	public void shopTab_showsNoticeSectionsMenuAndFourGoods_andEntriesOpenTheirPages() throws Exception {
		MainActivity main = openShopTab();
		waitForRequest("op=get_system_notice");
		assertEquals("今日全场包邮", text(main, R.id.notice_marquee));
		assertEquals("热卖", text(main, R.id.menu_text_2));
		assertEquals("新品上架", text(main, R.id.menu_text_3));
		assertEquals("猜你喜欢", text(main, R.id.menu_text_4));
		// The second special item is the keyword entry, and its keyword text is what this view
		// must show.
		assertEquals("耳机", text(main, R.id.special_text_2));
		assertEquals(4, ((GridView) main.findViewById(R.id.category_grid)).getAdapter().getCount());
		GridView menu = (GridView) main.findViewById(R.id.shop_grid_view);
		assertEquals(5, menu.getAdapter().getCount());
		// The first load asks for page 1 with a limit of four, which matches the four goods in the
		// stub.
		assertTrue(urls(), urls().contains("op=get_goods&store_id=") && urls().contains("&page=1&limit=4"));

		// The third special item is of type gc_id with data 7, so it opens the category browser on
		// class 7.
		main.findViewById(R.id.special_item_3).performClick();
		Intent sort = started(main);
		assertEquals(ShopSortActivity.class.getName(), sort.getComponent().getClassName());
		assertEquals("7", sort.getStringExtra("gc_id"));

		// Menu position 2 leads to the duobao screen.
		menu.getAdapter().getView(2, null, menu).performClick();
		assertEquals(MediaActivity.class.getName(), started(main).getComponent().getClassName());

		// The banner fragment's view holds its pager as the first child, and the first page is the
		// url-type banner from the stub.
		ViewGroup banner = (ViewGroup) main.getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content).getView();
		ViewGroup pages = (ViewGroup) banner.getChildAt(0);
		pages.getChildAt(0).performClick();
		Intent web = started(main);
		assertEquals(BannerScanActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.mallserver.example/wap/a.html", web.getStringExtra("bannerUrl"));
	}

	@Test
	public void pullUpAtTheEnd_loadsTheNextPageOfGoods() throws Exception {
		final MainActivity main = openShopTab();
		PullToRefreshScrollView pull = (PullToRefreshScrollView) main.findViewById(R.id.pull_refresh_scroll);
		ScrollView scroll = pull.getRefreshableView();
		// Scrolling to the height of the content puts the view at its end, so the pull-up counts
		// as asking for more.
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		// An upward drag from y 400 to y 100.
		drag(pull, 400, 100);
		waitForRequest("op=get_goods", "&page=2&");
		// The second page's four goods are added to the first four, giving eight.
		until(() -> ((GridView) main.findViewById(R.id.category_grid)).getAdapter().getCount() == 8);
	}

	/**
	 * Sends DOWN at fromY, four MOVE events 10 ms apart at quarter steps, then UP at toY at 60 ms.
	 * For 400 to 100, the moves land at 325, 250, 175 and 100.
	 */
	static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int i = 1; i <= 4; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 4, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	@Test
	public void noticeRefused_showsNoNotice() throws Exception {
		// A fail result replaces the good notice, and the marquee must show its no-notice text
		// instead.
		answer("mobile/chat/get_system_notice", "{\"result\":\"fail\",\"datas\":{}}");
		MainActivity main = openShopTab();
		waitForRequest("op=get_system_notice");
		assertEquals("暂无公告", text(main, R.id.notice_marquee));
	}
}

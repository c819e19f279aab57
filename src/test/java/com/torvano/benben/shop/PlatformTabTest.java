/*
 * Robolectric tests of the main screen's platform tab and the screens its entry grid opens. Setup
 * signs in, sets the store's service account and answers the system-notice and article-class
 * calls. openPlatformTab() clicks the tab and waits until both notice pictures are listed.
 * tapEntry() builds the grid cell at a position, clicks it and returns the intent it started,
 * which is null when the click starts nothing.
 */
package com.torvano.benben.shop;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
import com.torvano.benben.activity.ChatActivity;
import com.torvano.benben.activity.CompanyShowActivity;
import com.torvano.benben.activity.MainActivity;
import com.torvano.benben.activity.MicroMallActivity;
import com.torvano.benben.activity.SysNoticeDetailActivity;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.UserSession;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlatformTabTest {
	/**
	 * The store's service account, used for the online-service chat.
	 */
	static final String SERVICE = "13900000009";
	@Rule
	public TestBackend backend = new TestBackend();

	@Before
	public void setUp() throws Exception {
		login();
		UserSession.getInstance().setStoreBaseUser(SERVICE);
		answer("mobile/chat/get_system_notice", "{\"result\":\"ok\",\"datas\":{\"show_txt\":\"平台公告\",\"pic_info\":["
				+ "{\"pic\":\"p1.png\",\"pic_url\":\"http://www.app-host.example/notice/1.html\"},{\"pic\":\"p2.png\",\"pic_url\":\"\"}]}}");
		answer("mobile/store_article/article_class", "{\"result\":\"ok\",\"datas\":["
				+ "{\"ac_id\":\"3\",\"ac_name\":\"公司简介\",\"model\":\"article\"},{\"ac_id\":\"4\",\"ac_name\":\"联系我们\",\"model\":\"article\"}]}");
	}

	private MainActivity openPlatformTab() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_module3_container).performClick();
		until(() -> {
			ListView list = (ListView) main.findViewById(R.id.platform_listview);
			// The notice reply is parsed asynchronously, so the wait checks for the list, its
			// adapter and both items.
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 2;
		});
		return main;
	}

	private Intent tapEntry(MainActivity main, int position) {
		GridView entries = (GridView) main.findViewById(R.id.gridview);
		entries.getAdapter().getView(position, null, entries).performClick();
		return started(main);
	}

	@Test
	public void platformTab_showsEntriesAndNoticePictures_andOpensNoticeAndServiceChat() throws Exception {
		MainActivity main = openPlatformTab();
		assertEquals("平台公告", text(main, R.id.platform_blank_title));
		GridView entries = (GridView) main.findViewById(R.id.gridview);
		// Four entries: 0 is the micro mall, 1 the company page and 3 the online service.
		assertEquals(4, entries.getAdapter().getCount());
		View service = entries.getAdapter().getView(3, null, entries);
		assertEquals("在线客服", text(service, R.id.platform_grid_title));

		ListView notices = (ListView) main.findViewById(R.id.platform_listview);
		notices.performItemClick(null, 0, 0);
		Intent detail = started(main);
		assertEquals(SysNoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Tapping the first notice opens its detail page with that picture's link.
		assertEquals("http://www.app-host.example/notice/1.html", detail.getStringExtra("pic_url"));

		Intent chat = tapEntry(main, 3);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The service chat id is the service account with the store id appended to it.
		assertEquals(SERVICE + BenBenApplication.getInstance().getStoreId(), chat.getStringExtra("userId"));
	}

	@Test
	public void companyShow_hasATabPerArticleClass_eachLoadingItsArticles() throws Exception {
		Intent open = tapEntry(openPlatformTab(), 1);
		assertEquals(CompanyShowActivity.class.getName(), open.getComponent().getClassName());
		final CompanyShowActivity company = Robolectric.buildActivity(CompanyShowActivity.class, open).setup().get();
		final ViewPager pager = (ViewPager) company.findViewById(R.id.companyShow_viewPager);
		// Waits for the pager's adapter and for the first article page's web view.
		until(() -> pager.getAdapter() != null && company.findViewById(R.id.wv_common_fra) != null);
		assertEquals(2, pager.getAdapter().getCount());
		// The tab titles follow the order of the ac_name values in the reply.
		assertEquals("联系我们", pager.getAdapter().getPageTitle(1));
		assertEquals(View.GONE, company.findViewById(R.id.companyShow_loading).getVisibility());
		WebView article = (WebView) pager.getChildAt(0).findViewById(R.id.wv_common_fra);
		// Each tab loads the store_article page with its own ac_id as cate, together with its
		// model.
		assertEquals("http://www.shop-app.example/mobile/index.php?act=store_article&op=index&cate=3&model=article",
				shadowOf(article).getLastLoadedUrl());
	}

	@Test
	public void microMall_loadsTheStoresMallPage() throws Exception {
		Intent open = tapEntry(openPlatformTab(), 0);
		MicroMallActivity mall = Robolectric.buildActivity(MicroMallActivity.class, open).setup().get();
		WebView web = (WebView) mall.findViewById(R.id.microMall_webView);
		assertEquals("http://www.shopapp.example/Application/mobile.php?s=/Index/index/store_id/" + BenBenApplication.getInstance().getStoreId(),
				shadowOf(web).getLastLoadedUrl());
		// The mall page also triggers a cookie sync, which the test waits for.
		waitForRequest("op=set_cookie");

		// the shop's links open in the page, another site's in the browser, away from the pay bridge
		String goods = "http://www.shopapp.example/Application/mobile.php?s=/Goods/info/goods_id/7";
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, goods);
		assertEquals(goods, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.elsewhere.example/a.html");
		// A link to another host is not loaded, so the last loaded URL stays the goods page.
		assertEquals(goods, shadowOf(web).getLastLoadedUrl());
		Intent browser = shadowOf(mall).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.elsewhere.example/a.html", browser.getDataString());
	}

	@Test
	public void theStoresOwnAccount_cannotChatWithItsService() throws Exception {
		UserSession.getInstance().setUserName(SERVICE);
		MainActivity main = openPlatformTab();
		// When the signed-in user is the service account itself, tapping the service entry starts
		// nothing and a toast explains why.
		assertEquals(null, tapEntry(main, 3));
		assertEquals("不能和自己聊天", toast());
	}

	@Test
	public void companyClassesRefused_showsNoData() throws Exception {
		// A fail reply for the article classes hides the loading view, shows a no-data toast and
		// sets no adapter.
		answer("mobile/store_article/article_class", "{\"result\":\"fail\"}");
		final CompanyShowActivity company = Robolectric.buildActivity(CompanyShowActivity.class).setup().get();
		until(() -> company.findViewById(R.id.companyShow_loading).getVisibility() == View.GONE);
		assertEquals("没有数据...", toast());
		assertTrue(((ViewPager) company.findViewById(R.id.companyShow_viewPager)).getAdapter() == null);
	}
}

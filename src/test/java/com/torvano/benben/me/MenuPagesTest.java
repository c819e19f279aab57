package com.torvano.benben.me;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.torvano.benben.R;
import com.torvano.benben.WebPayBridge;
import com.torvano.benben.activity.APPRankingActivity;
import com.torvano.benben.activity.DimensionActivity;
import com.torvano.benben.activity.FavoritesActivity;
import com.torvano.benben.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPairGenerator;

import android.util.Base64;

import backend.BackendServer;

import static com.torvano.benben.me.MeTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pages opened from the menus: my QR card, favorites and the app ranking (web pages after the cookie sync). */
@RunWith(RobolectricTestRunner.class)
public class MenuPagesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = BackendServer.start(folder.getRoot());
		login();
		put(folder.getRoot(), "mobile/chat/set_cookie", "{\"result\":\"ok\"}");
	}

	@After
	public void tearDown() {
		PayTask.setPaidForTest(false);
		server.stop();
	}

	private Intent fromMenu(MainActivity main, int position) {
		ListView menu = (ListView) main.findViewById(R.id.me_menu_list);
		menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
		return started(main);
	}

	@Test
	public void qrCard_andFavorites_fromTheMeTab() throws Exception {
		MainActivity main = openMeTab();
		DimensionActivity card = Robolectric.buildActivity(DimensionActivity.class, fromMenu(main, 2)).setup().get();
		assertEquals("benben:" + MEMBER, ((TextView) card.findViewById(R.id.tv_dimension_text)).getText().toString());
		card.findViewById(R.id.ll_back).performClick();
		assertTrue(card.isFinishing());

		FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class, fromMenu(main, 5)).setup().get();
		assertEquals("http://www.shopapp.example/wap/tmpl/member/favorites.html",
				shadowOf((WebView) favorites.findViewById(R.id.favorites_webView)).getLastLoadedUrl());
		waitUntil(() -> request(server, "op=set_cookie") != null);
		BackendServer.Request cookie = request(server, "op=set_cookie");
		assertTrue(cookie.url.startsWith("https://www.chatapp.example/"));
		assertEquals(MEMBER, param(cookie, "username"));
		assertEquals("key9", param(cookie, "key"));
	}

	@Test
	public void ranking_syncsCookie_andReportsThePagesPayment() throws Exception {
		APPRankingActivity ranking = Robolectric.buildActivity(APPRankingActivity.class).setup().get();
		WebView web = (WebView) ranking.findViewById(R.id.ranking_webView);
		assertEquals("http://www.shopapp.example/wap/tmpl/ranking/app_ranking.html", shadowOf(web).getLastLoadedUrl());
		waitUntil(() -> request(server, "op=set_cookie") != null);
		assertEquals(MEMBER, param(request(server, "op=set_cookie"), "username"));

		WebPayBridge bridge = (WebPayBridge) shadowOf(web).getJavascriptInterface("benbenshop");
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		String key = Base64.encodeToString(generator.generateKeyPair().getPrivate().getEncoded(), Base64.NO_WRAP);
		bridge.payAlipay("p", "30m", "会员", "9.90", "", "", "排行榜会员", "R1", "mobile.securitypay.pay", "s", "", key);
		waitUntil(() -> "支付失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		PayTask.setPaidForTest(true);
		bridge.payAlipay("p", "30m", "会员", "9.90", "", "", "排行榜会员", "R2", "mobile.securitypay.pay", "s", "", key);
		waitUntil(() -> "支付成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}
}

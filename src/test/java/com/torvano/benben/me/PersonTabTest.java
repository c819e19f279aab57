/*
 * Runs the me tab of MainActivity against canned back-end answers: member info with avatar a9.png
 * and background wall bg9.png, both served as the same bundled PNG, plus a balance answer set per
 * test. The first test waits for the nickname, the balance and both images, then walks the
 * nine-entry menu. It checks which screen each entry starts and that entry 7 empties the cache
 * directory. The other tests check the share content per platform and the toast shown when the
 * balance request is refused.
 */
package com.torvano.benben.me;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
import com.torvano.benben.activity.AboutActivity;
import com.torvano.benben.activity.DimensionActivity;
import com.torvano.benben.activity.ExtendActivity;
import com.torvano.benben.activity.FavoritesActivity;
import com.torvano.benben.activity.MainActivity;
import com.torvano.benben.activity.OrderListActivity;
import com.torvano.benben.activity.PhoneChargeActivity;
import com.torvano.benben.activity.ShippingAddressActivity;
import com.torvano.benben.activity.UserProfileActivity2;
import com.torvano.benben.search.ProfileManager;
import com.torvano.benben.utils.UserSession;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.me.MeTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The me tab of the main screen: balance, nickname, avatar and background wall from the back end; its menu. */
@RunWith(RobolectricTestRunner.class)
public class PersonTabTest {
	@Rule
	public TestBackend backend = new TestBackend();

	@Before
	public void setUp() throws Exception {
		login();
		answer("phoneapi/socializing_setting/get_member_infopro", "{\"result\":\"ok\",\"datas\":{\"member_id\":\"9\",\"member_name\":\""
				+ MEMBER + "\",\"member_nickname\":\"小明\",\"member_areainfo\":\"北京\",\"member_birthday\":\"1990-01-02\","
				+ "\"member_constellation\":\"魔蝎座\",\"member_sex\":\"男\",\"member_signature\":\"你好\",\"member_avatar\":\"a9.png\"}}");
		answer("mobile/chat/get_member_bgwall", "{\"result\":\"ok\",\"datas\":{\"member_bgwall\":\"bg9.png\"}}");
		// Real PNG bytes from the app's resources, so the image views end up with a drawable.
		byte[] png = Files.readAllBytes(new File("src/main/res/drawable/pic_123.png").toPath());
		serve("data/upload/mobile/useravatar/a9.png", png);
		serve("data/upload/mobile/userbgwall/bg9.png", png);
	}

	@Test
	public void meTab_showsMemberData_andMenuOpensItsScreens() throws Exception {
		// The server sends "12.5". The tab shows it as "12.50" with two decimals, while the
		// session keeps the raw string.
		answer("shop/phone_vos/phone_money", "{\"result\":\"ok\",\"datas\":\"12.5\"}");
		MainActivity main = openMeTab();
		// Profile, balance and background wall arrive asynchronously, so the test waits for all
		// three before asserting.
		until(() -> "小明".equals(text(main, R.id.nickname_text))
				&& "12.50".equals(text(main, R.id.balance_text))
				&& ProfileManager.getInstance().getBackgroundWall(MEMBER) != null);
		assertEquals("12.5", UserSession.getInstance().getBalance());
		// The stored wall is the full url built from the file name the server returned.
		assertEquals("http://www.app-host.example/data/upload/mobile/userbgwall/bg9.png",
				ProfileManager.getInstance().getBackgroundWall(MEMBER));
		until(() -> ((ImageView) main.findViewById(R.id.avatar_image)).getDrawable() != null
				&& ((ImageView) main.findViewById(R.id.background_wall_image)).getDrawable() != null);

		ListView menu = (ListView) main.findViewById(R.id.me_menu_list);
		assertEquals(9, menu.getCount());
		// Entry 7 starts no screen, so it is null here and skipped; it is checked separately
		// below.
		Class<?>[] expected = { OrderListActivity.class, ShippingAddressActivity.class, DimensionActivity.class, PhoneChargeActivity.class,
				UserProfileActivity2.class, FavoritesActivity.class, ExtendActivity.class, null, AboutActivity.class };
		for (int i = 0; i < expected.length; i++) {
			if (expected[i] == null) continue;
			clickMeMenu(main, i);
			// started reads the intent that this click just caused.
			Intent intent = started(main);
			assertEquals(expected[i].getName(), intent.getComponent().getClassName());
		}
		// Entry 5's title is the favorites label, matching the FavoritesActivity it opens.
		String label = ((TextView) menu.getAdapter().getView(5, null, menu).findViewById(R.id.tv_person_interest_title)).getText().toString();
		assertEquals(main.getString(R.string.favorites), label);

		// A 2048-byte file in the cache directory, which entry 7 must delete.
		File cached = new File(main.getCacheDir(), "x.tmp");
		Files.write(cached.toPath(), new byte[2048]);
		clickMeMenu(main, 7);
		// Only the start of the toast is checked, not what follows the clear-cache text.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("清空缓存"));
		assertTrue(!cached.exists());
	}

	@Test
	public void share_fillsEachPlatformsContent() throws Exception {
		MainActivity main = openMeTab();
		// Clicking share shows an OnekeyShare, whose customize callback fills the params for each
		// platform.
		main.findViewById(R.id.tv_me_share).performClick();
		Platform.ShareParams wechat = new Platform.ShareParams();
		// For Wechat the callback sets the download url, the default share text and shareType 4.
		OnekeyShare.getLastShown().getShareContentCustomizeCallback().onShare(new Wechat(), wechat);
		assertEquals("http://www.app-host.example/wap/tmpl/load/download.html?storeid=39", wechat.toMap().get("url"));
		assertEquals(main.getString(R.string.share_activity_to_friend_default_text), wechat.toMap().get("text"));
		assertEquals(4, wechat.toMap().get("shareType"));
		Platform.ShareParams weibo = new Platform.ShareParams();
		OnekeyShare.getLastShown().getShareContentCustomizeCallback().onShare(new SinaWeibo(), weibo);
		// For SinaWeibo the url is appended to the text after a newline instead of being set on
		// its own.
		assertTrue(String.valueOf(weibo.toMap().get("text")).endsWith("\nhttp://www.app-host.example/wap/tmpl/load/download.html?storeid=39"));
	}

	@Test
	public void balanceRefused_showsServerText() throws Exception {
		// A fail result carries its message in datas.errorText, and the tab shows that text as a
		// toast.
		answer("shop/phone_vos/phone_money", "{\"result\":\"fail\",\"datas\":{\"errorText\":\"账户不存在\"}}");
		MainActivity main = openMeTab();
		untilToast("账户不存在");
		assertNotNull(main);
	}
}

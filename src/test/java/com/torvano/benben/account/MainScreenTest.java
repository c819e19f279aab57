/*
 * Checks what the main screen does for a signed-in member. The splash leads to MainActivity, and
 * the tab bar switches the five tab fragments. The store lookup fills the session and contact
 * table and sets the push tag. A shop page refuses a chat with the member's own store. setUp signs
 * in and scripts an empty launch screen before starting the backend. tearDown logs out and resumes
 * push, so no test leaves state for the next.
 */
package com.torvano.benben.account;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.easemob.easeui.domain.EaseUser;
import com.torvano.benben.BenBenHelper;
import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
import com.torvano.benben.WebPayBridge;
import com.torvano.benben.activity.MainActivity;
import com.torvano.benben.activity.ProductDetailActivity;
import com.torvano.benben.activity.SplashActivity;
import com.torvano.benben.fragment.FriendsFragment2;
import com.torvano.benben.fragment.PersonFragment;
import com.torvano.benben.fragment.PhoneFragment2;
import com.torvano.benben.fragment.PlatformFragment2;
import com.torvano.benben.fragment.ShopFragment;
import com.torvano.benben.search.ContactDao;
import com.torvano.benben.utils.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The splash opens the main screen for a logged-in member, its tabs; the store and push set-up there. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	static final String MEMBER = "13800000007";
	@Rule
	public TestBackend backend = new TestBackend(false);

	@Before
	public void setUp() throws Exception {
		signedIn(MEMBER);
		// An empty launch_screen leaves the splash with no image to download.
		answer("mobile/api_launch_screen/get_launch_screen", "{\"result\":\"ok\",\"datas\":{\"launch_screen\":\"\"}}");
		backend.start();
	}

	@After
	public void tearDown() {
		BenBenHelper.getInstance().logout(false, null);
		JPushInterface.resumePush(RuntimeEnvironment.getApplication());
	}

	/**
	 * Listed in tab-bar order: module1 is FriendsFragment2 through module5 as PersonFragment. Both
	 * shown() and the tab-switch loop index into this list.
	 */
	private static final List<Class<?>> TABS = List.of(FriendsFragment2.class, PhoneFragment2.class, PlatformFragment2.class,
			ShopFragment.class, PersonFragment.class);

	/** The tab fragments of the main screen that are shown. */
	private static List<Class<?>> shown(MainActivity main) {
		List<Class<?>> shown = new ArrayList<Class<?>>();
		// The fragment manager also holds hidden tab fragments, so only visible ones that are tabs
		// are kept.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f.isVisible() && TABS.contains(f.getClass())) {
				shown.add(f.getClass());
			}
		}
		return shown;
	}

	@Test
	public void splash_opensTheMainScreen_whoseTabBarSwitchesItsFiveTabs() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Uses the same next(...) call as SplashActivityTest to obtain the intent the splash
		// starts.
		Intent next = next(splash, null, 6000, 100);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals(List.of(FriendsFragment2.class), shown(main));
		// The clicks start at module2 and end at module1, so click i shows TABS[(i + 1) % 5]. For
		// example i = 4 clicks module1, and (4 + 1) % 5 = 0 gives FriendsFragment2 again.
		int[] tabs = { R.id.ll_module2_container, R.id.ll_module3_container, R.id.ll_module4_container, R.id.ll_module5_container,
				R.id.ll_module1_container };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			idle();
			assertEquals(List.of(TABS.get((i + 1) % 5)), shown(main));
			assertEquals(true, main.findViewById(tabs[i]).isSelected());
		}
	}

	@Test
	public void mainScreen_savesTheStore_asSessionAndContact_andSetsThePushTag() throws Exception {
		answer("mobile/chat/is_store", "{\"result\":\"ok\",\"datas\":{\"store_name\":\"奔奔小店\",\"store_no\":\"S39\","
				+ "\"store_base_user\":\"13900000039\",\"store_avatar\":\"s39.png\",\"store_areainfo\":\"北京\",\"account\":3}}");
		// Push is stopped first, so the later isPushStopped check proves that the main screen
		// resumed it.
		JPushInterface.stopPush(RuntimeEnvironment.getApplication()); // as logging out leaves it
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The store lookup replies in the background, so the test waits for the store name to land
		// in the session.
		until("the store", () -> "奔奔小店".equals(UserSession.getInstance().getStoreName()));
		assertEquals("http://www.shop.example/mobile/index.php?act=chat&op=is_store&storeid=39", request("op=is_store").url);
		assertEquals("13900000039", UserSession.getInstance().getShopUserId());
		// The store is saved as a contact keyed by store_base_user, the same value that becomes
		// the shop user id.
		EaseUser store = new ContactDao(main).getContactList().get("13900000039");
		assertEquals("奔奔小店", store.getNick());
		// The avatar is the bare file name s39.png prefixed with the upload path.
		assertEquals("http://app.example/data/upload/mobile/useravatar/s39.png", store.getAvatar());
		assertFalse(JPushInterface.isPushStopped(main));
		// The push tag set is exactly the member's store id.
		assertEquals(Set.of("39"), JPushInterface.getTags());
	}

	@Test
	public void chatWithTheStore_fromAShopPage_isRefusedForOnesOwnStore() throws Exception {
		ProductDetailActivity page = Robolectric.buildActivity(ProductDetailActivity.class, new Intent()
				.putExtra("product_url", "http://www.mallserver.example/mobile.php?s=Goods/info&goods_id=31&store_id=39")
				.putExtra("storeid", "39")).setup().get();
		WebView web = (WebView) page.findViewById(R.id.comWebView);
		((WebPayBridge) shadowOf(web).getJavascriptInterface("benbenshop")).user_service(MEMBER, "39");
		idle();
		assertEquals("不能和自己聊天" + MEMBER, toast());
		// After a pause, neither the store lookup nor a new screen may have happened, because the
		// refusal stops before both.
		Thread.sleep(300);
		assertNull(request("op=is_store"));
		assertNull(started(page));
	}
}

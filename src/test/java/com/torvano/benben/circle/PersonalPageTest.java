package com.torvano.benben.circle;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.activity.FriendsCircleActivity;
import com.torvano.benben.activity.FriendsProfileActivity2;
import com.torvano.benben.activity.MyCircleActivity;
import com.torvano.benben.activity.MyCircleDetailsActivity;
import com.torvano.benben.activity.PersonalActivity;
import com.torvano.benben.domain.MeCircleDynamicBean.MeCircleDatas.MeCircleDynamic;
import com.torvano.benben.domain.UserProfileBean;
import com.torvano.benben.search.ProfileManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A member's moments (PersonalActivity) and my own (MyCircleActivity), opened from the feed. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPageTest {
	/** One moment in both the feed's and a member page's form (the stand-in answers get_info alike). */
	static final String MOMENTS = "{'result':'ok','datas':{'dynamics':[{'friend_dynamic':'周末爬山','content':'周末爬山',"
			+ "'friend_id':'201','friend_photos':'p1.png','images':'p1.png','image_ids':'9','is_show_like':'0','like_count':2,"
			+ "'liked_flag':'0','member_id':'9','member_name':'MEMBER','user_name':'MEMBER','nickname':'NICK','avatar':'av.png',"
			+ "'member_avatar':'av.png','time':'1700000000','publish_time':'1700000000','comments':[]}]}}";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	CircleTestSupport support;

	@Before
	public void setUp() throws Exception {
		support = new CircleTestSupport(folder.getRoot());
		support.serve("mobile/chat/get_member_bgwall.json", "{'result':'ok','datas':{'member_bgwall':'wall.png'}}");
		support.serve("data/upload/mobile/userbgwall/wall.png", CircleTestSupport.png());
	}

	@After
	public void tearDown() {
		support.stop();
	}

	static String moments(String member, String nick) {
		return MOMENTS.replace("MEMBER", member).replace("NICK", nick);
	}

	/** Opens the feed and taps the avatar of its first moment; returns the page that opens. */
	private Intent tapAvatarInFeed() throws Exception {
		final FriendsCircleActivity feed = Robolectric.buildActivity(FriendsCircleActivity.class).setup().get();
		final ListView list = (ListView) feed.findViewById(R.id.dynamicListView);
		CircleTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 2;
			}
		});
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.ll_left_photo).performClick();
		return shadowOf(feed).getNextStartedActivity();
	}

	private static void waitForRows(final ListView list, final int rows) throws Exception {
		CircleTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows;
			}
		});
	}

	@Test
	public void membersPage_showsNicknameMomentsAndCover_andOpensDetailsAndProfile() throws Exception {
		support.serve("mobile/api_friendgroup/get_info.json", moments(CircleTestSupport.FRIEND, "小明"));
		support.serve("phoneapi/socializing_setting/get_member_infopro.json",
				"{'result':'ok','datas':{'member_nickname':'小明'}}");
		Intent open = tapAvatarInFeed();
		assertEquals(PersonalActivity.class.getName(), open.getComponent().getClassName());
		final PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class, open).setup().get();
		final ListView list = (ListView) page.findViewById(R.id.dynamicListView);
		waitForRows(list, 1);
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("周末爬山", ((TextView) row.findViewById(R.id.tv_dynamic_content)).getText().toString());
		assertEquals("共1张", ((TextView) row.findViewById(R.id.tv_dynamic_photo_count)).getText().toString());
		CircleTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "小明".equals(((TextView) page.findViewById(R.id.nameView)).getText().toString())
						&& ((ImageView) list.findViewById(R.id.backgroundRect)).getDrawable() instanceof BitmapDrawable;
			}
		});
		assertTrue(support.requests("op=get_info").get(1).url.contains("membername=" + CircleTestSupport.FRIEND));

		list.performItemClick(row, 2, 2);
		Intent details = shadowOf(page).getNextStartedActivity();
		assertEquals(MyCircleDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("201", ((MeCircleDynamic) details.getSerializableExtra("meCircleDynamic")).friendId);

		list.findViewById(R.id.avatarView).performClick();
		Intent profile = shadowOf(page).getNextStartedActivity();
		assertEquals(FriendsProfileActivity2.class.getName(), profile.getComponent().getClassName());
		assertEquals(CircleTestSupport.FRIEND, profile.getStringExtra("username"));
		assertTrue(profile.getBooleanExtra("is_show_button", false));
	}

	@Test
	public void myPage_showsMyOwnMomentsUnderMyNickname() throws Exception {
		UserProfileBean me = new UserProfileBean();
		me.setMember_name(CircleTestSupport.ME);
		me.setMember_nickname("老王");
		ProfileManager.getInstance().saveProfile(me);
		support.serve("mobile/api_friendgroup/get_info.json", moments(CircleTestSupport.ME, "老王"));
		support.serve("phoneapi/socializing_setting/get_member_infopro.json",
				"{'result':'ok','datas':{'member_nickname':'老王'}}");
		Intent open = tapAvatarInFeed();
		assertEquals(MyCircleActivity.class.getName(), open.getComponent().getClassName());
		final MyCircleActivity page = Robolectric.buildActivity(MyCircleActivity.class, open).setup().get();
		ListView list = (ListView) page.findViewById(R.id.dynamicListView);
		waitForRows(list, 1);
		CircleTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "老王".equals(((TextView) page.findViewById(R.id.nameView)).getText().toString());
			}
		});
		assertTrue(support.requests("op=get_info").get(1).url.contains("membername=" + CircleTestSupport.ME));
	}

	@Test
	public void memberWithoutMoments_orAFailedReply_endsLoadingWithAMessage() throws Exception {
		support.serve("mobile/api_friendgroup/get_info.json", "{'result':'ok','datas':{'dynamics':[]}}");
		Intent open = new Intent().putExtra("membername", CircleTestSupport.FRIEND);
		PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class, open).setup().get();
		CircleTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "没有更多数据了".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(0, PersonalActivity.dynamicAdapter.getCount());
		new java.io.File(folder.getRoot(), "mobile/api_friendgroup/get_info.json").delete();
		Robolectric.buildActivity(PersonalActivity.class, open).setup();
		CircleTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "连接服务器失败".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertTrue(!page.isFinishing());
	}
}

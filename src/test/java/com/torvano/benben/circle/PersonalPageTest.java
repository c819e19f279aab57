/*
 * Tests the member's page and the user's own page, both reached by tapping a moment's avatar in
 * the feed. The same moments JSON answers both the feed and the page, with member and nickname
 * filled in, so the tapped member decides whether PersonalActivity or MyCircleActivity opens. The
 * tests count moment rows apart from header and footer views, read index 1 of the get_info
 * requests as the page's own, and follow row and avatar clicks to the intents they fire. The last
 * test covers an empty list and a missing reply.
 */
package com.torvano.benben.circle;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
import com.torvano.benben.activity.FriendsCircleActivity;
import com.torvano.benben.activity.FriendsProfileActivity2;
import com.torvano.benben.activity.MyCircleActivity;
import com.torvano.benben.activity.MyCircleDetailsActivity;
import com.torvano.benben.activity.PersonalActivity;
import com.torvano.benben.domain.MeCircleDynamicBean.MeCircleDatas.MeCircleDynamic;
import com.torvano.benben.domain.UserProfileBean;
import com.torvano.benben.search.ProfileManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.circle.CircleTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A member's moments (PersonalActivity) and my own (MyCircleActivity), opened from the feed. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPageTest {
	/** One moment in both the feed's and a member page's form (the stand-in answers get_info alike). */
	static final String MOMENTS = "{'result':'ok','datas':{'dynamics':[{'friend_dynamic':'周末爬山','content':'周末爬山',"
			+ "'friend_id':'201','friend_photos':'p1.png','images':'p1.png','image_ids':'9','is_show_like':'0','like_count':2,"
			+ "'liked_flag':'0','member_id':'9','member_name':'MEMBER','user_name':'MEMBER','nickname':'NICK','avatar':'av.png',"
			+ "'member_avatar':'av.png','time':'1700000000','publish_time':'1700000000','comments':[]}]}}";

	/**
	 * The failure test deletes a reply file under this rule's getRoot().
	 */
	@Rule
	public TestBackend backend = new TestBackend();

	@Before
	public void setUp() throws Exception {
		signIn();
		// The avatar and the one photo that the feed rows and the page load.
		serve("data/upload/mobile/useravatar/av.png", png());
		serve("data/upload/mobile/friendgroup/9/p1.png", png());
	}

	/**
	 * MEMBER fills both member_name and user_name, and NICK fills nickname, so the feed form and
	 * the page form agree.
	 */
	static String moments(String member, String nick) {
		return MOMENTS.replace("MEMBER", member).replace("NICK", nick);
	}

	/** Opens the feed and taps the avatar of its first moment; returns the page that opens. */
	private Intent tapAvatarInFeed() throws Exception {
		final FriendsCircleActivity feed = Robolectric.buildActivity(FriendsCircleActivity.class).setup().get();
		final ListView list = (ListView) feed.findViewById(R.id.dynamicListView);
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		// The first moment row sits right after the feed's headers, and its left photo area
		// carries the avatar tap.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.ll_left_photo).performClick();
		return started(feed);
	}

	private static void waitForRows(final ListView list, final int rows) throws Exception {
		// Counts only moment rows; for example, four items with two headers and one footer give
		// one row.
		until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows);
	}

	@Test
	public void membersPage_showsNicknameMomentsAndCover_andOpensDetailsAndProfile() throws Exception {
		answer("mobile/api_friendgroup/get_info", moments(FRIEND, "小明"));
		answer("phoneapi/socializing_setting/get_member_infopro",
				"{'result':'ok','datas':{'member_nickname':'小明'}}");
		Intent open = tapAvatarInFeed();
		assertEquals(PersonalActivity.class.getName(), open.getComponent().getClassName());
		final PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class, open).setup().get();
		final ListView list = (ListView) page.findViewById(R.id.dynamicListView);
		waitForRows(list, 1);
		// Position 2 is the single moment row after the page's headers.
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("周末爬山", text(row, R.id.tv_dynamic_content));
		// One file in 'images' gives the photo count "共1张".
		assertEquals("共1张", text(row, R.id.tv_dynamic_photo_count));
		// The nickname comes from get_member_infopro and the cover image loads separately, so both
		// are awaited.
		until(() -> "小明".equals(text(page, R.id.nameView))
				&& ((ImageView) list.findViewById(R.id.backgroundRect)).getDrawable() instanceof BitmapDrawable);
		// Request 0 was the feed's get_info, so request 1 is the page's, filtered by member.
		assertTrue(requests("op=get_info").get(1).url.contains("membername=" + FRIEND));

		list.performItemClick(row, 2, 2);
		Intent details = started(page);
		assertEquals(MyCircleDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The row's data travels as a serializable MeCircleDynamic, and friend_id "201" maps to
		// friendId.
		assertEquals("201", ((MeCircleDynamic) details.getSerializableExtra("meCircleDynamic")).friendId);

		list.findViewById(R.id.avatarView).performClick();
		Intent profile = started(page);
		assertEquals(FriendsProfileActivity2.class.getName(), profile.getComponent().getClassName());
		assertEquals(FRIEND, profile.getStringExtra("username"));
		// The profile opened from someone else's page asks for its action buttons through
		// is_show_button.
		assertTrue(profile.getBooleanExtra("is_show_button", false));
	}

	@Test
	public void myPage_showsMyOwnMomentsUnderMyNickname() throws Exception {
		UserProfileBean me = new UserProfileBean();
		me.setMember_name(ME);
		me.setMember_nickname("老王");
		// The saved profile gives the current user ME's name and the nickname the page header
		// shows.
		ProfileManager.getInstance().saveProfile(me);
		answer("mobile/api_friendgroup/get_info", moments(ME, "老王"));
		answer("phoneapi/socializing_setting/get_member_infopro",
				"{'result':'ok','datas':{'member_nickname':'老王'}}");
		Intent open = tapAvatarInFeed();
		// A moment by ME opens the user's own page rather than PersonalActivity.
		assertEquals(MyCircleActivity.class.getName(), open.getComponent().getClassName());
		final MyCircleActivity page = Robolectric.buildActivity(MyCircleActivity.class, open).setup().get();
		ListView list = (ListView) page.findViewById(R.id.dynamicListView);
		waitForRows(list, 1);
		until(() -> "老王".equals(text(page, R.id.nameView)));
		assertTrue(requests("op=get_info").get(1).url.contains("membername=" + ME));
	}

	@Test
	public void memberWithoutMoments_orAFailedReply_endsLoadingWithAMessage() throws Exception {
		answer("mobile/api_friendgroup/get_info", "{'result':'ok','datas':{'dynamics':[]}}");
		answer("phoneapi/socializing_setting/get_member_infopro", "{'result':'ok','datas':{'member_nickname':'小明'}}");
		Intent open = new Intent().putExtra("membername", FRIEND);
		PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class, open).setup().get();
		// An empty dynamics list ends loading with the "no more data" toast.
		untilToast("没有更多数据了");
		// dynamicAdapter is static, so this reads the list of the page just built.
		assertEquals(0, PersonalActivity.dynamicAdapter.getCount());
		// With the reply file removed, get_info gets no answer and the new page reports a
		// connection failure.
		new java.io.File(backend.getRoot(), "mobile/api_friendgroup/get_info.json").delete();
		Robolectric.buildActivity(PersonalActivity.class, open).setup();
		untilToast("连接服务器失败");
		// The earlier page stays open after the second page's failed load.
		assertTrue(!page.isFinishing());
	}
}

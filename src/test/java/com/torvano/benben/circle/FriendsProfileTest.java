/*
 * Checks the member profile screen against the test backend. setUp signs in, serves the avatar and
 * background images and answers the moments query. openProfile then answers the profile query,
 * opens the member's page, and follows its header avatar into FriendsProfileActivity2. Each test
 * waits for the views that fill in asynchronously before it asserts the shown fields, the chat and
 * big-avatar intents, the remark round trip, or an error reply's toast.
 */
package com.torvano.benben.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ListView;

import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
import com.torvano.benben.activity.ChatActivity;
import com.torvano.benben.activity.FriendsProfileActivity2;
import com.torvano.benben.activity.PersonalActivity;
import com.torvano.benben.activity.RemarkActivity;
import com.torvano.benben.activity.ShowAvatarBigImgActivity;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;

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
import static org.robolectric.Shadows.shadowOf;

/** A member's profile (FriendsProfileActivity2), opened from the header of their page. */
@RunWith(RobolectricTestRunner.class)
public class FriendsProfileTest {
	/**
	 * The 'remarks' value is the REMARKS token, which openProfile replaces, so each test chooses
	 * whether the member has a remark.
	 */
	static final String PROFILE = "{'result':'ok','datas':{'member_id':'9','member_name':'13800000002','member_nickname':'小明',"
			+ "'member_signature':'爱爬山','member_avatar':'av.png','member_sex':'男','member_constellation':'白羊座',"
			+ "'member_birthday':'1990-04-01','member_areainfo':'北京','member_bgwall':'bg.png','remarks':'REMARKS'}}";

	@Rule
	public TestBackend backend = new TestBackend();
	/**
	 * Set only by openProfile, so a test must call it before text() or any lookup on the profile.
	 */
	FriendsProfileActivity2 profile;

	@Before
	public void setUp() throws Exception {
		signIn();
		serve("data/upload/mobile/useravatar/av.png", png());
		serve("data/upload/mobile/userbgwall/bg.png", png());
		// The member page lists the friend's moments first, and openProfile waits for them before
		// it taps the header.
		answer("mobile/api_friendgroup/get_info", PersonalPageTest.moments(FRIEND, "小明"));
	}

	/** Opens the member's page and taps the avatar in its header. */
	private void openProfile(String remarks) throws Exception {
		// This is registered before the member page is built, because the page and the profile
		// screen both send get_member_infopro.
		answer("phoneapi/socializing_setting/get_member_infopro", PROFILE.replace("REMARKS", remarks));
		PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class,
				new Intent().putExtra("membername", FRIEND)).setup().get();
		final ListView list = (ListView) page.findViewById(R.id.dynamicListView);
		// Waiting for more than three adapter items means the moment has loaded beside the header
		// rows, so the header avatar is bound when it is clicked.
		until(() -> list.getAdapter().getCount() > 3);
		list.findViewById(R.id.avatarView).performClick();
		// started(page) yields the intent the page launched, so the profile gets exactly the
		// extras the app passes.
		profile = Robolectric.buildActivity(FriendsProfileActivity2.class, started(page))
				.setup().get();
	}

	private String text(int id) {
		return TestBackend.text(profile, id);
	}

	@Test
	public void profile_showsTheMembersDetailsAndBackground() throws Exception {
		// The literal text "null" as remarks still shows the nickname below, so the screen treats
		// it as no remark.
		openProfile("null");
		// The name and the background image load asynchronously, so both are awaited before the
		// other fields are read.
		until(() -> "小明".equals(text(R.id.tv_profile_name))
				&& profile.findViewById(R.id.rl_profile_background).getBackground() instanceof BitmapDrawable);
		assertEquals("男", text(R.id.tv_profile_sex));
		assertEquals("白羊座", text(R.id.tv_profile_constellation));
		assertEquals("1990-04-01", text(R.id.tv_profile_birthday));
		assertEquals("北京", text(R.id.tv_profile_area));
		assertEquals("爱爬山", text(R.id.tv_profile_signature));
		// Index 1 is the profile screen's own request; index 0 came from the member page opened
		// before it.
		assertTrue(requests("op=get_member_infopro").get(1).url.contains("member_name=" + FRIEND));

		profile.findViewById(R.id.btn_profile_send).performClick();
		Intent chat = started(profile);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat id is derived from the friend's name and the store id, so the expected value is
		// computed the same way.
		assertEquals(AppUtils.getChatUserName(FRIEND, BenBenApplication.getInstance().getStoreId()),
				chat.getStringExtra("userId"));
		profile.findViewById(R.id.iv_profile_avatar).performClick();
		Intent avatar = started(profile);
		assertEquals(ShowAvatarBigImgActivity.class.getName(), avatar.getComponent().getClassName());
		// The URL ends with the useravatar folder plus the reply's member_avatar, "av.png".
		assertTrue(avatar.getStringExtra("avatar_url").endsWith("/useravatar/av.png"));
	}

	@Test
	public void remarks_areShownBeforeTheNickname_andANewRemarkReplacesThem() throws Exception {
		openProfile("阿明");
		// With the remark "阿明" set, it replaces the nickname "小明" in the name field.
		until(() -> "阿明".equals(text(R.id.tv_profile_name)));
		profile.findViewById(R.id.btn_profile_remark).performClick();
		Intent remark = started(profile);
		assertEquals(RemarkActivity.class.getName(), remark.getComponent().getClassName());
		assertEquals(FRIEND, remark.getStringExtra("membernameby"));
		// RemarkActivity's OK result is replayed by hand, and the name changes at once, with no
		// wait and no new fetch.
		shadowOf(profile).receiveResult(remark, Activity.RESULT_OK, new Intent().putExtra("remarks", "明哥"));
		assertEquals("明哥", text(R.id.tv_profile_name));
	}

	@Test
	public void anErrorReply_showsItsErrorText() throws Exception {
		// A 'fail' result puts its datas.errorText in a toast. The screen is built directly from a
		// username extra, with no member page in between.
		answer("phoneapi/socializing_setting/get_member_infopro",
				"{'result':'fail','datas':{'errorText':'用户不存在'}}");
		Robolectric.buildActivity(FriendsProfileActivity2.class, new Intent().putExtra("username", "nobody")).setup();
		untilToast("用户不存在");
	}
}

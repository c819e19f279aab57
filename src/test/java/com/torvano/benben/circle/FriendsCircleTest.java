/*
 * Drives the friends-circle feed against the FEED reply: rendering, likes, comments and replies,
 * deleting, opening photos and members, paging and the stored copy. FEED holds two moments. Moment
 * 101 is by FRIEND, with two photos, three likes and two comments (one by FRIEND, one by ME with
 * id 502). Moment 102 is by ME, with one like and no photos. Each test registers its replies,
 * calls openFeed, then reads moments through row; the TestBackend rule supplies the server and
 * setUp signs in first.
 */
package com.torvano.benben.circle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
import com.torvano.benben.activity.FriendsCircleActivity;
import com.torvano.benben.activity.MyCircleActivity;
import com.torvano.benben.activity.PersonalActivity;
import com.torvano.benben.image.ImagePagerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.circle.CircleTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FriendsCircleTest {
	/**
	 * Moment 102's avatar is the string 'null' and its photo list is empty, so the rows also cover
	 * a moment without either.
	 */
	static final String FEED = "{'result':'ok','datas':{'dynamics':["
			+ "{'friend_dynamic':'今天天气真好','friend_id':'101','friend_photos':'a.png,b.png','is_show_like':'0',"
			+ "'like_count':3,'member_avatar':'av2.png','member_id':'7','member_name':'13800000002','time':'1700000000',"
			+ "'comments':[{'comment_type':'0','content':'沙发','friend_id':'101','id':'501','member_name':'13800000002',"
			+ "'member_nickname':'小明'},{'comment_type':'0','content':'我的评论','friend_id':'101','id':'502',"
			+ "'comment_id':'502','member_name':'13800000001','member_nickname':'我'}]},"
			+ "{'friend_dynamic':'我的第一条动态','friend_id':'102','friend_photos':'','is_show_like':'1','like_count':1,"
			+ "'member_avatar':'null','member_id':'8','member_name':'13800000001','time':'1700000200','comments':[]}]}}";

	@Rule
	public TestBackend backend = new TestBackend();
	FriendsCircleActivity activity;
	ListView list;

	@Before
	public void setUp() throws Exception {
		signIn();
	}

	private void openFeed() throws Exception {
		activity = Robolectric.buildActivity(FriendsCircleActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.dynamicListView);
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
	}

	/** Row i of the feed (after the list's own header and the cover). */
	private View row(int i) {
		ListAdapter adapter = list.getAdapter();
		// Shifting the position by getHeaderViewsCount makes row(0) the first moment. Passing no
		// view to reuse means each call builds a fresh row.
		return adapter.getView(i + list.getHeaderViewsCount(), null, list);
	}

	@Test
	public void feed_showsTheServersMomentsUnderTheCover() throws Exception {
		answer("mobile/api_friendgroup/get_info", FEED);
		openFeed();
		// Header and footer views are subtracted so only the two moments are counted.
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		View first = row(0);
		assertEquals("今天天气真好", text(first, R.id.txt_left_content));
		assertEquals("13800000002", text(first, R.id.txt_left_username));
		assertEquals("3", text(first, R.id.tv_like_count));
		// The delete control shows only on ME's own moment.
		assertEquals(View.GONE, first.findViewById(R.id.ll_right_delete).getVisibility());
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.ll_right_delete).getVisibility());
		ListView comments = (ListView) first.findViewById(R.id.commentList);
		View comment = comments.getAdapter().getView(0, null, comments);
		assertEquals("小明", text(comment, R.id.comment_content));
		assertEquals("沙发", text(comment, R.id.common_name));
		// The feed request names the signed-in member. The background wall loads afterwards, so
		// the last check polls until it is decoded into a BitmapDrawable.
		assertTrue(requests("op=get_info").get(0).url.contains("membername=13800000001"));
		until(() -> ((ImageView) activity.findViewById(R.id.iv_circle_bgwall)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void like_togglesTheCountAndSendsShowlike() throws Exception {
		answer("mobile/api_friendgroup/get_info", FEED);
		openFeed();
		View first = row(0);
		// Moment 101 arrives with is_show_like 0, so a click likes it. The count goes from 3 to 4
		// at once, and the showlike request with showtag 1 follows.
		first.findViewById(R.id.likeBox).performClick();
		assertEquals("4", text(first, R.id.tv_like_count));
		BackendServer.Request form = untilRequest("op=showlike");
		assertEquals("101", param(form, "friendid"));
		assertEquals("1", param(form, "showtag"));
		assertEquals(ME, param(form, "membername"));
	}

	@Test
	public void comment_emptyIsRefused_textIsAddedAndSent() throws Exception {
		answer("mobile/api_friendgroup/get_info", FEED);
		openFeed();
		row(0).findViewById(R.id.commentBox).performClick();
		View box = activity.findViewById(R.id.relativelayout_comment);
		assertEquals(View.VISIBLE, box.getVisibility());
		// Sending with an empty input only shows a toast. With text, the box hides and the comment
		// goes out with tag insert.
		box.findViewById(R.id.btn_send).performClick();
		assertEquals("随便说两句吧!!!！", toast());
		((EditText) box.findViewById(R.id.battle_face_reply_input_area)).setText("好看");
		box.findViewById(R.id.btn_send).performClick();
		assertEquals(View.GONE, box.getVisibility());
		BackendServer.Request form = untilRequest("op=comment");
		assertEquals("好看", param(form, "content"));
		assertEquals("101", param(form, "friendid"));
		assertEquals("insert", param(form, "tag"));
		ListView comments = (ListView) row(0).findViewById(R.id.commentList);
		// The new comment is added to the row locally, taking its comment list from 2 to 3.
		assertEquals(3, comments.getAdapter().getCount());
	}

	@Test
	public void replyToAFriendsComment_sendsAReplyToThem() throws Exception {
		answer("mobile/api_friendgroup/get_info", FEED);
		openFeed();
		ListView comments = (ListView) row(0).findViewById(R.id.commentList);
		// A tap on FRIEND's comment opens a separate reply box, relativelayout_comment_box, whose
		// hint names the author's nickname.
		comments.getAdapter().getView(0, null, comments).findViewById(R.id.common_name).performClick();
		View box = activity.findViewById(R.id.relativelayout_comment_box);
		assertEquals(View.VISIBLE, box.getVisibility());
		EditText input = (EditText) box.findViewById(R.id.comment_text);
		assertEquals("回复小明", input.getHint().toString());
		input.setText("谢谢");
		box.findViewById(R.id.click).performClick();
		BackendServer.Request form = untilRequest("op=comment");
		// A reply goes out as comment_type 1 with the replied member's name and nickname, which a
		// plain comment lacks.
		assertEquals("1", param(form, "comment_type"));
		assertEquals(FRIEND, param(form, "byname"));
		assertEquals("小明", param(form, "bynickname"));
		assertEquals("谢谢", param(form, "content"));
	}

	@Test
	public void myOwnComment_canBeCopiedAndDeleted() throws Exception {
		answer("mobile/api_friendgroup/get_info", FEED);
		openFeed();
		ListView comments = (ListView) row(0).findViewById(R.id.commentList);
		// Comment 1 is ME's own, so a tap opens a copy and delete menu instead of a reply box. The
		// menu is opened a second time for delete.
		comments.getAdapter().getView(1, null, comments).findViewById(R.id.common_name).performClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		menu.getWindow().findViewById(R.id.copy_friends_content).performClick();
		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity
				.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
		assertEquals("我的评论", clipboard.getText().toString());
		comments.getAdapter().getView(1, null, comments).findViewById(R.id.common_name).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.delete_friends_content).performClick();
		BackendServer.Request form = untilRequest("op=comment");
		assertEquals("del", param(form, "tag"));
		assertEquals("502", param(form, "commentid"));
		// Deleting sends tag del with comment id 502 and takes the same adapter from 2 comments to
		// 1.
		assertEquals(1, comments.getAdapter().getCount());
	}

	@Test
	public void deleteMyMoment_afterConfirmAsksTheServerAndDropsTheRow() throws Exception {
		answer("mobile/api_friendgroup/get_info", FEED);
		answer("mobile/api_friendgroup/del_friendid", "{'result':'ok'}");
		openFeed();
		row(1).findViewById(R.id.ll_right_delete).performClick();
		// Deleting a moment needs the confirm dialog's positive button. The request names moment
		// 102, and the feed drops to one row.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> !requests("op=del_friendid").isEmpty());
		assertTrue(requests("op=del_friendid").get(0).url.contains("friendid=102"));
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	@Test
	public void photosAndAvatars_openTheViewerAndTheMembersPages() throws Exception {
		answer("mobile/api_friendgroup/get_info", FEED);
		openFeed();
		android.widget.GridView photos = (android.widget.GridView) row(0).findViewById(R.id.gridView);
		// Photo 1 opens the pager at index 1. Its URL ends with the author's member_id 7 and the
		// file name b.png.
		photos.performItemClick(null, 1, 1);
		Intent viewer = started(activity);
		assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(1, viewer.getIntExtra("image_index", -1));
		assertTrue(viewer.getStringArrayExtra("image_urls")[1].endsWith("/7/b.png"));
		// A tap on FRIEND's avatar opens PersonalActivity for that member; a tap on ME's own opens
		// MyCircleActivity.
		row(0).findViewById(R.id.ll_left_photo).performClick();
		Intent other = started(activity);
		assertEquals(PersonalActivity.class.getName(), other.getComponent().getClassName());
		assertEquals(FRIEND, other.getStringExtra("membername"));
		row(1).findViewById(R.id.ll_left_photo).performClick();
		assertEquals(MyCircleActivity.class.getName(), started(activity).getComponent().getClassName());
	}

	@Test
	public void loadMore_asksForPage2AndAddsItsMoments() throws Exception {
		answer("mobile/api_friendgroup/get_info", FEED);
		openFeed();
		// Registered only after the first page loaded, this reply serves the page-2 request with
		// one new moment.
		answer("mobile/api_friendgroup/get_info", "{'result':'ok','datas':{'dynamics':[{'friend_dynamic':'第二页',"
				+ "'friend_id':'103','is_show_like':'0','member_name':'13800000002','comments':[]}]}}");
		// The last adapter view is the load-more footer. Clicking it asks with page=2 and appends
		// the moment as row 2.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);
		assertTrue(requests("op=get_info").get(1).url.contains("page=2"));
		assertEquals("第二页", ((TextView) row(2).findViewById(R.id.txt_left_content)).getText().toString());
	}

	@Test
	public void secondVisit_showsTheStoredFeedWithoutAsking() throws Exception {
		answer("mobile/api_friendgroup/get_info", FEED);
		openFeed();
		activity.finish();
		// Deleting the stored reply file leaves nothing for a second get_info. The second visit
		// still shows the feed with only one request recorded, so the rows come from the app's own
		// stored copy.
		new java.io.File(backend.getRoot(), "mobile/api_friendgroup/get_info.json").delete();
		openFeed();
		assertEquals(1, requests("op=get_info").size());
		assertEquals("我的第一条动态", ((TextView) row(1).findViewById(R.id.txt_left_content)).getText().toString());
	}

	@Test
	public void failedOrEmptyReply_endsLoadingWithAMessageAndTheEmptyText() throws Exception {
		// With no reply registered the load fails, showing the connection toast and the empty
		// text. A reply with result fail then gives the no-more-data toast instead.
		activity = Robolectric.buildActivity(FriendsCircleActivity.class).setup().get();
		until(() -> activity.findViewById(R.id.tv_circle_empty).getVisibility() == View.VISIBLE);
		assertEquals("连接服务器失败", toast());
		answer("mobile/api_friendgroup/get_info", "{'result':'fail','datas':{}}");
		Robolectric.buildActivity(FriendsCircleActivity.class).setup();
		untilToast("没有更多数据了");
	}
}

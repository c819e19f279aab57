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
import com.torvano.benben.activity.FriendsCircleActivity;
import com.torvano.benben.activity.MyCircleActivity;
import com.torvano.benben.activity.PersonalActivity;
import com.torvano.benben.image.ImagePagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendsCircleTest {
	static final String FEED = "{'result':'ok','datas':{'dynamics':["
			+ "{'friend_dynamic':'今天天气真好','friend_id':'101','friend_photos':'a.png,b.png','is_show_like':'0',"
			+ "'like_count':3,'member_avatar':'av2.png','member_id':'7','member_name':'13800000002','time':'1700000000',"
			+ "'comments':[{'comment_type':'0','content':'沙发','friend_id':'101','id':'501','member_name':'13800000002',"
			+ "'member_nickname':'小明'},{'comment_type':'0','content':'我的评论','friend_id':'101','id':'502',"
			+ "'comment_id':'502','member_name':'13800000001','member_nickname':'我'}]},"
			+ "{'friend_dynamic':'我的第一条动态','friend_id':'102','friend_photos':'','is_show_like':'1','like_count':1,"
			+ "'member_avatar':'null','member_id':'8','member_name':'13800000001','time':'1700000200','comments':[]}]}}";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	CircleTestSupport support;
	FriendsCircleActivity activity;
	ListView list;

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

	private void openFeed() throws Exception {
		activity = Robolectric.buildActivity(FriendsCircleActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.dynamicListView);
		CircleTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 2;
			}
		});
	}

	/** Row i of the feed (after the list's own header and the cover). */
	private View row(int i) {
		ListAdapter adapter = list.getAdapter();
		return adapter.getView(i + list.getHeaderViewsCount(), null, list);
	}

	@Test
	public void feed_showsTheServersMomentsUnderTheCover() throws Exception {
		support.serve("mobile/api_friendgroup/get_info.json", FEED);
		openFeed();
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		View first = row(0);
		assertEquals("今天天气真好", ((TextView) first.findViewById(R.id.txt_left_content)).getText().toString());
		assertEquals("13800000002", ((TextView) first.findViewById(R.id.txt_left_username)).getText().toString());
		assertEquals("3", ((TextView) first.findViewById(R.id.tv_like_count)).getText().toString());
		assertEquals(View.GONE, first.findViewById(R.id.ll_right_delete).getVisibility());
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.ll_right_delete).getVisibility());
		ListView comments = (ListView) first.findViewById(R.id.commentList);
		View comment = comments.getAdapter().getView(0, null, comments);
		assertEquals("小明", ((TextView) comment.findViewById(R.id.comment_content)).getText().toString());
		assertEquals("沙发", ((TextView) comment.findViewById(R.id.common_name)).getText().toString());
		assertTrue(support.requests("op=get_info").get(0).url.contains("membername=13800000001"));
		CircleTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((ImageView) activity.findViewById(R.id.iv_circle_bgwall)).getDrawable() instanceof BitmapDrawable;
			}
		});
	}

	@Test
	public void like_togglesTheCountAndSendsShowlike() throws Exception {
		support.serve("mobile/api_friendgroup/get_info.json", FEED);
		openFeed();
		View first = row(0);
		first.findViewById(R.id.likeBox).performClick();
		assertEquals("4", ((TextView) first.findViewById(R.id.tv_like_count)).getText().toString());
		Map<String, String> form = support.awaitPost("op=showlike");
		assertEquals("101", form.get("friendid"));
		assertEquals("1", form.get("showtag"));
		assertEquals(CircleTestSupport.ME, form.get("membername"));
	}

	@Test
	public void comment_emptyIsRefused_textIsAddedAndSent() throws Exception {
		support.serve("mobile/api_friendgroup/get_info.json", FEED);
		openFeed();
		row(0).findViewById(R.id.commentBox).performClick();
		View box = activity.findViewById(R.id.relativelayout_comment);
		assertEquals(View.VISIBLE, box.getVisibility());
		box.findViewById(R.id.btn_send).performClick();
		assertEquals("随便说两句吧!!!！", ShadowToast.getTextOfLatestToast());
		((EditText) box.findViewById(R.id.battle_face_reply_input_area)).setText("好看");
		box.findViewById(R.id.btn_send).performClick();
		assertEquals(View.GONE, box.getVisibility());
		Map<String, String> form = support.awaitPost("op=comment");
		assertEquals("好看", form.get("content"));
		assertEquals("101", form.get("friendid"));
		assertEquals("insert", form.get("tag"));
		ListView comments = (ListView) row(0).findViewById(R.id.commentList);
		assertEquals(3, comments.getAdapter().getCount());
	}

	@Test
	public void replyToAFriendsComment_sendsAReplyToThem() throws Exception {
		support.serve("mobile/api_friendgroup/get_info.json", FEED);
		openFeed();
		ListView comments = (ListView) row(0).findViewById(R.id.commentList);
		comments.getAdapter().getView(0, null, comments).findViewById(R.id.common_name).performClick();
		View box = activity.findViewById(R.id.relativelayout_comment_box);
		assertEquals(View.VISIBLE, box.getVisibility());
		EditText input = (EditText) box.findViewById(R.id.comment_text);
		assertEquals("回复小明", input.getHint().toString());
		input.setText("谢谢");
		box.findViewById(R.id.click).performClick();
		Map<String, String> form = support.awaitPost("op=comment");
		assertEquals("1", form.get("comment_type"));
		assertEquals(CircleTestSupport.FRIEND, form.get("byname"));
		assertEquals("小明", form.get("bynickname"));
		assertEquals("谢谢", form.get("content"));
	}

	@Test
	public void myOwnComment_canBeCopiedAndDeleted() throws Exception {
		support.serve("mobile/api_friendgroup/get_info.json", FEED);
		openFeed();
		ListView comments = (ListView) row(0).findViewById(R.id.commentList);
		comments.getAdapter().getView(1, null, comments).findViewById(R.id.common_name).performClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		menu.getWindow().findViewById(R.id.copy_friends_content).performClick();
		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity
				.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
		assertEquals("我的评论", clipboard.getText().toString());
		comments.getAdapter().getView(1, null, comments).findViewById(R.id.common_name).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.delete_friends_content).performClick();
		Map<String, String> form = support.awaitPost("op=comment");
		assertEquals("del", form.get("tag"));
		assertEquals("502", form.get("commentid"));
		assertEquals(1, comments.getAdapter().getCount());
	}

	@Test
	public void deleteMyMoment_afterConfirmAsksTheServerAndDropsTheRow() throws Exception {
		support.serve("mobile/api_friendgroup/get_info.json", FEED);
		support.serve("mobile/api_friendgroup/del_friendid.json", "{'result':'ok'}");
		openFeed();
		row(1).findViewById(R.id.ll_right_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		CircleTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !support.requests("op=del_friendid").isEmpty();
			}
		});
		assertTrue(support.requests("op=del_friendid").get(0).url.contains("friendid=102"));
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	@Test
	public void photosAndAvatars_openTheViewerAndTheMembersPages() throws Exception {
		support.serve("mobile/api_friendgroup/get_info.json", FEED);
		openFeed();
		android.widget.GridView photos = (android.widget.GridView) row(0).findViewById(R.id.gridView);
		photos.performItemClick(null, 1, 1);
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(1, viewer.getIntExtra("image_index", -1));
		assertTrue(viewer.getStringArrayExtra("image_urls")[1].endsWith("/7/b.png"));
		row(0).findViewById(R.id.ll_left_photo).performClick();
		Intent other = shadowOf(activity).getNextStartedActivity();
		assertEquals(PersonalActivity.class.getName(), other.getComponent().getClassName());
		assertEquals(CircleTestSupport.FRIEND, other.getStringExtra("membername"));
		row(1).findViewById(R.id.ll_left_photo).performClick();
		assertEquals(MyCircleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loadMore_asksForPage2AndAddsItsMoments() throws Exception {
		support.serve("mobile/api_friendgroup/get_info.json", FEED);
		openFeed();
		support.serve("mobile/api_friendgroup/get_info.json", "{'result':'ok','datas':{'dynamics':[{'friend_dynamic':'第二页',"
				+ "'friend_id':'103','is_show_like':'0','member_name':'13800000002','comments':[]}]}}");
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		CircleTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3;
			}
		});
		assertTrue(support.requests("op=get_info").get(1).url.contains("page=2"));
		assertEquals("第二页", ((TextView) row(2).findViewById(R.id.txt_left_content)).getText().toString());
	}

	@Test
	public void secondVisit_showsTheStoredFeedWithoutAsking() throws Exception {
		support.serve("mobile/api_friendgroup/get_info.json", FEED);
		openFeed();
		activity.finish();
		new java.io.File(folder.getRoot(), "mobile/api_friendgroup/get_info.json").delete();
		openFeed();
		assertEquals(1, support.requests("op=get_info").size());
		assertEquals("我的第一条动态", ((TextView) row(1).findViewById(R.id.txt_left_content)).getText().toString());
	}

	@Test
	public void failedOrEmptyReply_endsLoadingWithAMessageAndTheEmptyText() throws Exception {
		activity = Robolectric.buildActivity(FriendsCircleActivity.class).setup().get();
		CircleTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.findViewById(R.id.tv_circle_empty).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("连接服务器失败", ShadowToast.getTextOfLatestToast());
		support.serve("mobile/api_friendgroup/get_info.json", "{'result':'fail','datas':{}}");
		Robolectric.buildActivity(FriendsCircleActivity.class).setup();
		CircleTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "没有更多数据了".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}
}

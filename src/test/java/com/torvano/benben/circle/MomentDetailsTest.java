/*
 * Tests the moment details screen. openDetails answers the moments query with one moment whose
 * owner is chosen per test, opens that owner's page, clicks the moment row and builds
 * MyCircleDetailsActivity from the intent the page fires. The tests then check likes, new
 * comments, replies, deleting a comment, deleting one's own moment and the complaint link, mostly
 * by the parameters of requests the screen sends. Requests are awaited with untilRequest because
 * they leave the UI thread.
 */
package com.torvano.benben.circle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
import com.torvano.benben.activity.MyCircleDetailsActivity;
import com.torvano.benben.activity.PersonalActivity;
import com.torvano.benben.activity.ProductDetailActivity;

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

/** A moment's details (MyCircleDetailsActivity), opened from a member's page. */
@RunWith(RobolectricTestRunner.class)
public class MomentDetailsTest {
	/**
	 * One moment with friend_id 201, two likes, liked_flag '0', and two comments (601 and 602).
	 * The delete test removes the second one. OWNER fills user_name.
	 */
	static final String MOMENT = "{'result':'ok','datas':{'dynamics':[{'content':'周末爬山','images':'p1.png,p2.png',"
			+ "'image_ids':'9','user_name':'OWNER','nickname':'小明','like_count':2,'liked_flag':'0','friend_id':'201',"
			+ "'publish_time':'1700000000','comments':[{'content':'好美','member_name':'13800000002','member_nickname':'小明',"
			+ "'comment_type':'0','id':'601','friend_id':'201','comment_id':'601'},{'content':'我也想去','member_name':'13800000001',"
			+ "'member_nickname':'老王','comment_type':'0','id':'602','friend_id':'201','comment_id':'602'}]}]}}";

	@Rule
	public TestBackend backend = new TestBackend();
	/**
	 * Reassigned by each openDetails call, so a second call in one test replaces the first screen.
	 */
	MyCircleDetailsActivity details;

	@Before
	public void setUp() throws Exception {
		signIn();
	}

	/** Opens the owner's page, taps the moment, and opens its details. */
	private void openDetails(String owner) throws Exception {
		// The owner decides whether the moment counts as mine, which controls whether
		// delete_layout is shown.
		answer("mobile/api_friendgroup/get_info", MOMENT.replace("OWNER", owner));
		Intent open = new Intent().putExtra("membername", owner);
		PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class, open).setup().get();
		final ListView list = (ListView) page.findViewById(R.id.dynamicListView);
		until(() -> list.getAdapter().getCount() > 3);
		// Position 2 is the first moment row after the page's header rows.
		list.performItemClick(null, 2, 2);
		Intent intent = started(page);
		details = Robolectric.buildActivity(MyCircleDetailsActivity.class, intent).setup().get();
	}

	/**
	 * Builds a fresh view for comment i, whose click listeners the adapter sets, so tests can
	 * click parts of a comment without a layout pass.
	 */
	private View comment(int i) {
		ListView comments = (ListView) details.findViewById(R.id.comment_list);
		return comments.getAdapter().getView(i, null, comments);
	}

	@Test
	public void details_showTheMomentAndItsComments_likeAndCommentAreSent() throws Exception {
		openDetails(FRIEND);
		assertEquals("周末爬山", text(details, R.id.detail_text_content));
		assertEquals("小明", text(details, R.id.detail_name));
		// A friend's moment hides the delete control.
		assertEquals(View.GONE, details.findViewById(R.id.delete_layout).getVisibility());
		assertEquals(2, ((ListView) details.findViewById(R.id.comment_list)).getAdapter().getCount());
		assertEquals("小明", ((TextView) comment(0).findViewById(R.id.partial_name)).getText().toString());

		details.findViewById(R.id.detail_like_layout).performClick();
		// The like count rises from 2 to 3 locally before any reply arrives.
		assertEquals("3", text(details, R.id.detail_like_num));
		BackendServer.Request like = untilRequest("op=showlike");
		assertEquals("201", param(like, "friendid"));
		// showtag "1" asks to like, since the moment started with liked_flag '0'.
		assertEquals("1", param(like, "showtag"));

		EditText input = (EditText) details.findViewById(R.id.comment);
		input.setText("真不错");
		details.findViewById(R.id.comment_submit).performClick();
		BackendServer.Request sent = untilRequest("op=comment");
		assertEquals("真不错", param(sent, "content"));
		assertEquals("201", param(sent, "friendid"));
		// comment_type "0" marks a comment on the moment itself. The list then grows from 2 to 3
		// without a reload.
		assertEquals("0", param(sent, "comment_type"));
		assertEquals(3, ((ListView) details.findViewById(R.id.comment_list)).getAdapter().getCount());
	}

	@Test
	public void replyToAComment_andCopyOrDeleteMyOwn() throws Exception {
		openDetails(FRIEND);
		// Tapping a friend's comment opens the reply box rather than a menu.
		comment(0).findViewById(R.id.comment_content).performClick();
		View replyBox = details.findViewById(R.id.detail_leave_msg);
		assertEquals(View.VISIBLE, replyBox.getVisibility());
		replyBox.findViewById(R.id.comment_reply_submit).performClick();
		// An empty reply is refused with this toast and sends nothing.
		assertEquals("随便说两句吧！", toast());
		((EditText) replyBox.findViewById(R.id.comment_reply)).setText("同去");
		replyBox.findViewById(R.id.comment_reply_submit).performClick();
		BackendServer.Request reply = untilRequest("op=comment");
		// comment_type "1" marks a reply, and byname names the author of the comment being
		// answered.
		assertEquals("1", param(reply, "comment_type"));
		assertEquals(FRIEND, param(reply, "byname"));
		assertEquals("同去", param(reply, "content"));

		// The second comment gets a copy/delete menu dialog instead of the reply box.
		comment(1).findViewById(R.id.comment_content).performClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		menu.getWindow().findViewById(R.id.tv_delete).performClick();
		// Waiting for the second op=comment request first ensures the request read next is the
		// deletion, not the reply above.
		until(() -> requests("op=comment").size() == 2);
		BackendServer.Request deleted = untilRequest("op=comment");
		assertEquals("del", param(deleted, "tag"));
		assertEquals("602", param(deleted, "commentid"));
	}

	@Test
	public void myMoment_canBeDeleted_othersCanBeComplainedOf() throws Exception {
		// The deletion is answered before the screen opens so that the confirm below gets an ok
		// reply.
		answer("mobile/api_friendgroup/del_friendid", "{'result':'ok'}");
		openDetails(ME);
		assertEquals(View.VISIBLE, details.findViewById(R.id.delete_layout).getVisibility());
		details.findViewById(R.id.delete_layout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The screen closes itself only after the deletion succeeds, so this waits.
		until(() -> details.isFinishing());
		assertTrue(requests("op=del_friendid").get(0).url.contains("friendid=201"));

		openDetails(FRIEND);
		details.findViewById(R.id.complain_btn).performClick();
		Intent complain = started(details);
		// A complaint opens ProductDetailActivity on a URL naming the accused member, with the
		// iscomplain flag set.
		assertEquals(ProductDetailActivity.class.getName(), complain.getComponent().getClassName());
		assertTrue(complain.getStringExtra("product_url").contains("accused_name=" + FRIEND));
		assertTrue(complain.getBooleanExtra("iscomplain", false));
	}
}

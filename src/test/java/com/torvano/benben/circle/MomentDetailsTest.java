package com.torvano.benben.circle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.activity.MyCircleDetailsActivity;
import com.torvano.benben.activity.PersonalActivity;
import com.torvano.benben.activity.ProductDetailActivity;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A moment's details (MyCircleDetailsActivity), opened from a member's page. */
@RunWith(RobolectricTestRunner.class)
public class MomentDetailsTest {
	static final String MOMENT = "{'result':'ok','datas':{'dynamics':[{'content':'周末爬山','images':'p1.png,p2.png',"
			+ "'image_ids':'9','user_name':'OWNER','nickname':'小明','like_count':2,'liked_flag':'0','friend_id':'201',"
			+ "'publish_time':'1700000000','comments':[{'content':'好美','member_name':'13800000002','member_nickname':'小明',"
			+ "'comment_type':'0','id':'601','friend_id':'201','comment_id':'601'},{'content':'我也想去','member_name':'13800000001',"
			+ "'member_nickname':'老王','comment_type':'0','id':'602','friend_id':'201','comment_id':'602'}]}]}}";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	CircleTestSupport support;
	MyCircleDetailsActivity details;

	@Before
	public void setUp() throws Exception {
		support = new CircleTestSupport(folder.getRoot());
	}

	@After
	public void tearDown() {
		support.stop();
	}

	/** Opens the owner's page, taps the moment, and opens its details. */
	private void openDetails(String owner) throws Exception {
		support.serve("mobile/api_friendgroup/get_info.json", MOMENT.replace("OWNER", owner));
		Intent open = new Intent().putExtra("membername", owner);
		PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class, open).setup().get();
		final ListView list = (ListView) page.findViewById(R.id.dynamicListView);
		CircleTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() > 3;
			}
		});
		list.performItemClick(null, 2, 2);
		Intent intent = shadowOf(page).getNextStartedActivity();
		details = Robolectric.buildActivity(MyCircleDetailsActivity.class, intent).setup().get();
	}

	private View comment(int i) {
		ListView comments = (ListView) details.findViewById(R.id.comment_list);
		return comments.getAdapter().getView(i, null, comments);
	}

	@Test
	public void details_showTheMomentAndItsComments_likeAndCommentAreSent() throws Exception {
		openDetails(CircleTestSupport.FRIEND);
		assertEquals("周末爬山", ((TextView) details.findViewById(R.id.detail_text_content)).getText().toString());
		assertEquals("小明", ((TextView) details.findViewById(R.id.detail_name)).getText().toString());
		assertEquals(View.GONE, details.findViewById(R.id.delete_layout).getVisibility());
		assertEquals(2, ((ListView) details.findViewById(R.id.comment_list)).getAdapter().getCount());
		assertEquals("小明", ((TextView) comment(0).findViewById(R.id.partial_name)).getText().toString());

		details.findViewById(R.id.detail_like_layout).performClick();
		assertEquals("3", ((TextView) details.findViewById(R.id.detail_like_num)).getText().toString());
		Map<String, String> like = support.awaitPost("op=showlike");
		assertEquals("201", like.get("friendid"));
		assertEquals("1", like.get("showtag"));

		EditText input = (EditText) details.findViewById(R.id.comment);
		input.setText("真不错");
		details.findViewById(R.id.comment_submit).performClick();
		Map<String, String> sent = support.awaitPost("op=comment");
		assertEquals("真不错", sent.get("content"));
		assertEquals("201", sent.get("friendid"));
		assertEquals("0", sent.get("comment_type"));
		assertEquals(3, ((ListView) details.findViewById(R.id.comment_list)).getAdapter().getCount());
	}

	@Test
	public void replyToAComment_andCopyOrDeleteMyOwn() throws Exception {
		openDetails(CircleTestSupport.FRIEND);
		comment(0).findViewById(R.id.comment_content).performClick();
		View replyBox = details.findViewById(R.id.detail_leave_msg);
		assertEquals(View.VISIBLE, replyBox.getVisibility());
		replyBox.findViewById(R.id.comment_reply_submit).performClick();
		assertEquals("随便说两句吧！", ShadowToast.getTextOfLatestToast());
		((EditText) replyBox.findViewById(R.id.comment_reply)).setText("同去");
		replyBox.findViewById(R.id.comment_reply_submit).performClick();
		Map<String, String> reply = support.awaitPost("op=comment");
		assertEquals("1", reply.get("comment_type"));
		assertEquals(CircleTestSupport.FRIEND, reply.get("byname"));
		assertEquals("同去", reply.get("content"));

		comment(1).findViewById(R.id.comment_content).performClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		menu.getWindow().findViewById(R.id.tv_delete).performClick();
		CircleTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return support.requests("op=comment").size() == 2;
			}
		});
		Map<String, String> deleted = support.awaitPost("op=comment");
		assertEquals("del", deleted.get("tag"));
		assertEquals("602", deleted.get("commentid"));
	}

	@Test
	public void myMoment_canBeDeleted_othersCanBeComplainedOf() throws Exception {
		support.serve("mobile/api_friendgroup/del_friendid.json", "{'result':'ok'}");
		openDetails(CircleTestSupport.ME);
		assertEquals(View.VISIBLE, details.findViewById(R.id.delete_layout).getVisibility());
		details.findViewById(R.id.delete_layout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		CircleTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return details.isFinishing();
			}
		});
		assertTrue(support.requests("op=del_friendid").get(0).url.contains("friendid=201"));

		openDetails(CircleTestSupport.FRIEND);
		details.findViewById(R.id.complain_btn).performClick();
		Intent complain = shadowOf(details).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), complain.getComponent().getClassName());
		assertTrue(complain.getStringExtra("product_url").contains("accused_name=" + CircleTestSupport.FRIEND));
		assertTrue(complain.getBooleanExtra("iscomplain", false));
	}
}

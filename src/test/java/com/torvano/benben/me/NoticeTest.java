/*
 * Writes push messages straight into the app's local database and checks the message list built
 * from them. It checks the rows shown, the content and link pages each row opens, and that
 * deleting by long press removes a message from both the list and ProfileManager's store. A second
 * test loads a system notice page from its pic_url extra.
 */
package com.torvano.benben.me;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.torvano.benben.R;
import com.torvano.benben.activity.NoticeActivity;
import com.torvano.benben.activity.NoticeContentActivity;
import com.torvano.benben.activity.NoticeDetailActivity;
import com.torvano.benben.activity.SysNoticeDetailActivity;
import com.torvano.benben.domain.NoticeBean;
import com.torvano.benben.search.ProfileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.me.MeTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message list (the received push messages kept on the phone) and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	/** Keeps a message as the push service's receiver does: in the app's local database, table push (id -> JSON). */
	private static void received(String id, String title, String content, String image, String url) {
		NoticeBean.Notice_MsgBean message = new NoticeBean.Notice_MsgBean();
		message.ID = id;
		message.time = "1700000000";
		message.title = title;
		message.content = content;
		message.type = "0";
		message.imageUrl = image;
		message.url = url;
		// openDatabase with OPEN_READWRITE alone does not create a missing file, so the app's own
		// store is read first and the table is opened directly afterwards.
		ProfileManager.getInstance().getPushMessages();
		ContentValues row = new ContentValues();
		// The name column holds the message id and value holds the whole bean as JSON.
		row.put("name", id);
		row.put("value", new Gson().toJson(message));
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("benben_local.db").getPath(),
				null, SQLiteDatabase.OPEN_READWRITE);
		db.insert("push", null, row);
		db.close();
	}

	@Test
	public void notices_listReceivedMessages_openTheirPages_andDeleteOne() throws Exception {
		login();
		// The first message has a picture and a link and the second has neither, so the two rows
		// differ in what they show.
		received("1", "开业大吉", "全场八折", "http://www.shopapp.example/data/upload/push/1.png", "http://www.shopapp.example/wap/push/1.html");
		received("2", "系统维护", "今晚维护", "", "");
		final NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		final ListView list = (ListView) notices.findViewById(R.id.lv_list);
		// The list loads from the store asynchronously, so the test waits until both messages
		// appear.
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("开业大吉", text(row, R.id.notice_title));
		// The second message has an empty url, so its link area is hidden.
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.notice_link_layout).getVisibility());

		row.findViewById(R.id.notice_content).performClick();
		Intent content = started(notices);
		NoticeContentActivity contentPage = Robolectric.buildActivity(NoticeContentActivity.class, content).setup().get();
		// The content page indents the text by eight spaces. Its picture view is visible because
		// the first message has an image url.
		assertEquals("        全场八折", text(contentPage, R.id.tv_notice_content));
		assertEquals(View.VISIBLE, contentPage.findViewById(R.id.iv_notice_content).getVisibility());

		// The link area of the first row opens the detail page, which loads the message's url.
		row.findViewById(R.id.notice_link_layout).performClick();
		NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, started(notices)).setup().get();
		assertEquals("http://www.shopapp.example/wap/push/1.html",
				shadowOf((WebView) detail.findViewById(R.id.wv_show_nitty_gritty)).getLastLoadedUrl());

		// A long press on the first row asks for confirmation, and the positive button deletes
		// that message.
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Both the list and the stored messages must drop to one, and the message left must be
		// "2".
		until(() -> list.getAdapter().getCount() == 1 && ProfileManager.getInstance().getPushMessages().size() == 1);
		assertEquals("2", ProfileManager.getInstance().getPushMessages().get(0).ID);
	}

	@Test
	public void systemNotice_loadsItsPicturePage() {
		// Only pic_url is needed, and its value is the page that loads.
		Intent intent = new Intent().putExtra("pic_url", "http://www.shopapp.example/wap/notice/7.html");
		SysNoticeDetailActivity page = Robolectric.buildActivity(SysNoticeDetailActivity.class, intent).setup().get();
		assertEquals("http://www.shopapp.example/wap/notice/7.html", shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl());
		page.findViewById(R.id.back_layout).performClick();
		assertTrue(page.isFinishing());
	}
}

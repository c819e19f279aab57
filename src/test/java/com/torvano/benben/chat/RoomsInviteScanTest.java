/*
 * Covers the public chat-rooms screen, the SMS invitation screen, and the scan path from
 * CaptureActivity through showScanActivity to what the scanned text opens. Each flow builds the
 * next activity from the intent the previous one started. The two rooms tests differ only in
 * whether the member signed in, which decides whether loading succeeds. The invite tests depend on
 * the backend answering get_inviter_text or being stopped.
 */
package com.torvano.benben.chat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torvano.benben.R;
import com.torvano.benben.activity.AddContactActivity;
import com.torvano.benben.activity.CaptureActivity;
import com.torvano.benben.activity.InviteFriendsActivity;
import com.torvano.benben.activity.PublicChatRoomsActivity;
import com.torvano.benben.activity.showScanActivity;
import com.torvano.benben.domain.SortModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.chat.ChatTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Public chat rooms, inviting by SMS and scanning a QR code. */
@RunWith(RobolectricTestRunner.class)
public class RoomsInviteScanTest extends ChatTestBase {

	@Test
	public void chatRooms_loadTheServersPage() throws Exception {
		signIn(ME);
		PublicChatRoomsActivity rooms = Robolectric.buildActivity(PublicChatRoomsActivity.class).setup().get();
		// The progress bar turning INVISIBLE marks the end of loading, whether it succeeded or
		// not.
		until("loaded", () -> rooms.findViewById(R.id.progress_bar).getVisibility() == View.INVISIBLE);
		ListView list = (ListView) rooms.findViewById(R.id.list);
		assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount()); // the chat service has no public rooms
		((EditText) rooms.findViewById(R.id.query)).setText("闲聊");
		// Typing into the query shows the clear button, and clicking it empties the query.
		assertEquals(View.VISIBLE, rooms.findViewById(R.id.search_clear).getVisibility());
		rooms.findViewById(R.id.search_clear).performClick();
		assertEquals("", ((EditText) rooms.findViewById(R.id.query)).getText().toString());
	}

	@Test
	public void chatRooms_withoutTheChatService_sayLoadingFailed() throws Exception {
		// Without signIn the load fails, with a toast and the progress bar hidden.
		PublicChatRoomsActivity rooms = Robolectric.buildActivity(PublicChatRoomsActivity.class).setup().get();
		untilToast("加载数据失败，请检查网络或稍后重试");
		assertEquals(View.INVISIBLE, rooms.findViewById(R.id.progress_bar).getVisibility());
	}

	@Test
	public void inviteFriends_showsTheInviteText_andOpensTheSmsToTheContact() throws Exception {
		answer("phoneapi/phone_vos/get_inviter_text",
				"{\"result\":\"ok\",\"datas\":{\"content\":\"来奔奔找我\",\"url\":\"http://d.example/app\"}}");
		// The contacts go in as a serializable ArrayList under invite_list; one is enough to check
		// both the dialog and the SMS.
		ArrayList<SortModel> invites = new ArrayList<SortModel>();
		SortModel zhang = new SortModel();
		zhang.setName("张三");
		zhang.setPhoneNumber("13912345678");
		zhang.setSortLetters("Z");
		invites.add(zhang);
		InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class,
				new Intent(app, InviteFriendsActivity.class).putExtra("invite_list", invites)).setup().get();
		ListView list = (ListView) invite.findViewById(R.id.lv_friend_list);
		until("listed", () -> list.getAdapter() != null);
		assertTrue(first("op=get_inviter_text").url.contains("store_id=39"));

		// The click passes a null view, so the screen has to work from the position alone.
		list.performItemClick(null, 0, 0);
		// The dialog's views are reached through the root view of its send button.
		View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.send_invite_tv).getRootView();
		assertEquals("张三", text(dialog, R.id.nick_name_tv));
		assertEquals("来奔奔找我", text(dialog, R.id.invite_content_tv));
		dialog.findViewById(R.id.send_invite_tv).performClick();
		Intent sms = started(invite);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals(Uri.parse("smsto:13912345678"), sms.getData());
		// The SMS goes to smsto: plus the contact's number. Its body is the reply's content and
		// url joined with nothing between them.
		assertEquals("来奔奔找我http://d.example/app", sms.getStringExtra("sms_body"));
	}

	@Test
	public void inviteFriends_failedReply_saysTheServerIsBusy() throws Exception {
		// With the server stopped the request fails and the busy toast appears. The backend is
		// started again at the end for later use.
		backend.server.stop(); // nothing answers
		Robolectric.buildActivity(InviteFriendsActivity.class,
				new Intent(app, InviteFriendsActivity.class).putExtra("invite_list", new ArrayList<SortModel>())).setup();
		untilToast("服务器繁忙,请稍候再试");
		backend.start();
	}

	/**
	 * CaptureActivity given a scan_text extra finishes during setup and hands the text to
	 * showScanActivity. That screen is built in turn, and whatever intent it starts is returned.
	 */
	private Intent scan(String text) {
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class,
				new Intent(app, CaptureActivity.class).putExtra("scan_text", text)).setup().get();
		assertTrue(capture.isFinishing());
		Intent result = started(capture);
		assertEquals(showScanActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(text, result.getStringExtra("text"));
		showScanActivity shown = Robolectric.buildActivity(showScanActivity.class, result).setup().get();
		return started(shown);
	}

	@Test
	public void scan_benbenCode_addsThatContact() throws Exception {
		signIn(ME);
		// A benben: prefix followed by a member name opens add-contact with that name in
		// edit_note.
		Intent add = scan("benben:" + WANG);
		assertEquals(AddContactActivity.class.getName(), add.getComponent().getClassName());
		AddContactActivity screen = Robolectric.buildActivity(AddContactActivity.class, add).setup().get();
		assertEquals(WANG, ((EditText) screen.findViewById(R.id.edit_note)).getText().toString());
	}

	@Test
	public void scan_linkOpensIt_otherTextIsShown() throws Exception {
		Intent view = scan("http://www.shop.example/goods/1");
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://www.shop.example/goods/1"), view.getData());

		// For plain text the check reads showScanActivity's scan_result view rather than an intent
		// it starts.
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class,
				new Intent(app, CaptureActivity.class).putExtra("scan_text", "hello")).setup().get();
		showScanActivity shown = Robolectric.buildActivity(showScanActivity.class,
				started(capture)).setup().get();
		assertEquals("hello", text(shown, R.id.scan_result));
	}
}

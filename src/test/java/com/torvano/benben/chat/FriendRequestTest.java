/*
 * Robolectric tests of adding a friend, answering friend requests, and the remark and blacklist
 * screen, run against a scripted backend. answer() sets the reply for an API path, and first() and
 * untilRequest() look at what the app sent. Setup gives the member one synced friend, Anna, and a
 * canned add_friend reply that finds 小王. Peers act through asPeer, and results made on other
 * threads are awaited with until() and untilToast(). search() opens the add-contact screen and
 * submits a name; dialogText() reads the first text in the latest dialog's layout.
 */
package com.torvano.benben.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;
import com.torvano.benben.BenBenHelper;
import com.torvano.benben.R;
import com.torvano.benben.activity.AddContactActivity;
import com.torvano.benben.activity.ChatActivity;
import com.torvano.benben.activity.NewFriendsMsgActivity;
import com.torvano.benben.activity.RemarkActivity;
import com.torvano.benben.domain.InviteMessage;
import com.torvano.benben.domain.InviteMessage.InviteMesageStatus;
import com.torvano.benben.search.InviteMessageDao;
import com.torvano.benben.search.ProfileManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.chat.ChatTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6, 7 and 8: add a friend, answer friend requests, remark and blacklist. */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest extends ChatTestBase {

	@Before
	public void signedIn() throws Exception {
		answer("phoneapi/socializing_setting/get_member_infopro", friends(ANNA, "Anna"));
		// The canned lookup finds WANG with nickname 小王, whatever name is searched, until a test
		// replaces this answer.
		answer("mobile/chat/add_friend", "{\"result\":\"ok\",\"datas\":{\"username\":\"" + WANG
				+ "\",\"avatar\":\"w.png\",\"nickname\":\"小王\"}}");
		signIn(ME);
		until("contacts synced", () -> BenBenHelper.getInstance().isContactsSynced());
	}

	/**
	 * Builds a fresh add-contact screen on every call, so one test can run several searches.
	 */
	private AddContactActivity search(String name) throws Exception {
		AddContactActivity add = Robolectric.buildActivity(AddContactActivity.class).setup().get();
		((EditText) add.findViewById(R.id.edit_note)).setText(name);
		add.findViewById(R.id.action_btn).performClick();
		return add;
	}

	@Test
	public void addContact_findsTheMember_andSendsTheRequest() throws Exception {
		AddContactActivity add = search(WANG);
		until("found", () -> add.findViewById(R.id.add_contact_info_layout).getVisibility() == View.VISIBLE);
		// The lookup carries the searched name and the store id 39 from the test sign-in.
		assertTrue(first("act=chat&op=add_friend").url.contains("username=" + WANG + "&storeid=39"));
		assertEquals(WANG, text(add, R.id.name));

		ViewGroup info = (ViewGroup) add.findViewById(R.id.add_contact_info_layout);
		// The last child of the result layout is the control that opens the request dialog.
		info.getChildAt(info.getChildCount() - 1).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.edit_money)).setText("我是小李");
		dialog.findViewById(R.id.refunds_confirm).performClick();
		untilToast("请求已发送，等待对方验证");

		// An empty block is enough for WANG's client to receive the pending invitation.
		asPeer(WANG, ME, () -> { }); // 小王's device receives it
		until("invited", () -> new InviteMessageDao(app).getMessagesList().size() == 1);
		InviteMessage invite = new InviteMessageDao(app).getMessagesList().get(0);
		assertEquals(chatId(ME), invite.getFrom());
		assertEquals("我是小李", invite.getReason());
	}

	@Test
	public void addContact_refusesEmptyNamesUnknownMembersMyselfAndFriends() throws Exception {
		// An empty name is refused with a dialog before any request is sent.
		AddContactActivity add = search("");
		assertEquals("请输入要查找的用户名", dialogText());

		// An error reply overrides the setup answer, so the member counts as unknown.
		answer("mobile/chat/add_friend", "{\"result\":\"error\",\"datas\":{\"errorText\":\"no\"}}");
		search("13900000000");
		untilToast("用户不存在");

		((TextView) add.findViewById(R.id.name)).setText(ME);
		add.addContact(null);
		assertEquals("不能添加自己为好友", dialogText());
		((TextView) add.findViewById(R.id.name)).setText(ANNA);
		add.addContact(null);
		assertEquals("此用户已是你的好友", dialogText());
	}

	/**
	 * The content view's first child is the dialog's own layout, and its first child is the
	 * message text.
	 */
	private static String dialogText() {
		ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView()
				.findViewById(android.R.id.content)).getChildAt(0);
		return ((TextView) root.getChildAt(0)).getText().toString();
	}

	@Test
	public void newFriends_showsTheRequests_andAcceptsAndRefuses() throws Exception {
		asPeer(WANG, ME, () -> EMContactManager.getInstance().addContact(chatId(ME), "我是小王"));
		until("invited", () -> new InviteMessageDao(app).getMessagesList().size() == 1);
		asPeer("13800000009", ME, () -> EMContactManager.getInstance().addContact(chatId(ME), "加我"));
		// Waits until both invitations are stored and the unread count is 1.
		until("invited", () -> new InviteMessageDao(app).getMessagesList().size() == 2
				&& new InviteMessageDao(app).getUnreadMessagesCount() == 1);
		NewFriendsMsgActivity screen = Robolectric.buildActivity(NewFriendsMsgActivity.class).setup().get();
		// Opening the screen marks the invitations read.
		assertEquals(0, new InviteMessageDao(app).getUnreadMessagesCount());
		ListView list = (ListView) screen.findViewById(R.id.list);
		// Position 1 holds 小王's request, the same index it has in the dao list checked further
		// down.
		View wangRow = list.getAdapter().getView(1, null, list);
		View otherRow = list.getAdapter().getView(0, null, list);
		// The name is filled in once the profile lookup for that row answers.
		until("profile shown", () -> "小王".equals(text(wangRow, R.id.name)));
		assertEquals("我是小王", text(wangRow, R.id.message));

		wangRow.findViewById(R.id.agree_btn).performClick();
		Button agree = (Button) wangRow.findViewById(R.id.agree_btn);
		until("accepted", () -> "已同意".equals(agree.getText().toString()));
		assertEquals(InviteMesageStatus.AGREED, new InviteMessageDao(app).getMessagesList().get(1).getStatus());
		assertTrue(EMContactManager.getInstance().getContactUserNames().contains(chatId(WANG)));
		assertTrue(BenBenHelper.getInstance().getContactList().containsKey(WANG));
		// a friend added after the sync is named in the chat
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
				new Intent(app, ChatActivity.class).putExtra("userId", chatId(WANG))).setup().get();
		assertEquals("小王", text(chat, R.id.title));

		otherRow.findViewById(R.id.refuse_btn).performClick();
		until("refused", () -> "已拒绝".equals(((Button) otherRow.findViewById(R.id.refuse_btn)).getText().toString()));
		assertEquals(InviteMesageStatus.REFUSED, new InviteMessageDao(app).getMessagesList().get(0).getStatus());
		assertFalse(EMContactManager.getInstance().getContactUserNames().contains(chatId("13800000009")));

		// after logging out, the next account doesn't have 小王 as a friend
		BenBenHelper.getInstance().logout(false, null);
		signIn("13800000008");
		until("contacts synced", () -> BenBenHelper.getInstance().isContactsSynced());
		assertFalse(ProfileManager.getInstance().getContactUsers().containsKey(WANG));
		ChatActivity other = Robolectric.buildActivity(ChatActivity.class,
				new Intent(app, ChatActivity.class).putExtra("userId", chatId(WANG))).setup().get();
		// Without a known friend, the title falls back to the raw chat id.
		assertEquals(chatId(WANG), text(other, R.id.title));
	}

	@Test
	public void newFriends_aLateProfileReply_staysOutOfARecycledRow() throws Exception {
		asPeer(WANG, ME, () -> EMContactManager.getInstance().addContact(chatId(ME), "我是小王"));
		asPeer("13800000009", ME, () -> EMContactManager.getInstance().addContact(chatId(ME), "加我"));
		until("invited", () -> new InviteMessageDao(app).getMessagesList().size() == 2);
		ListView list = (ListView) Robolectric.buildActivity(NewFriendsMsgActivity.class).setup().get().findViewById(R.id.list);
		// Building the row for 小王's request sends a profile lookup whose reply comes back later.
		View row = list.getAdapter().getView(1, null, list); // asks for 小王's profile
		// With no active network, rebinding the row to the other request sends no lookup.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		list.getAdapter().getView(0, row, list); // offline: the row now shows the other request, asking nothing
		untilRequest("op=add_friend", "username=" + WANG);
		// Waits for the late reply to 小王's lookup; it must not write into the row that now shows
		// another request.
		settle(1500);
		assertEquals("加我", text(row, R.id.message));
		assertEquals("", text(row, R.id.name));
	}

	@Test
	public void remark_savesTheRemark_andSetsTheBlacklist() throws Exception {
		answer("mobile/api_friendgroup/set_remarks", "{\"result\":\"ok\",\"datas\":{\"result\":\"success\"}}");
		answer("phoneapi/friendgroup_setting/blacklist", "{\"result\":\"ok\",\"datas\":{}}");
		Intent intent = new Intent(app, RemarkActivity.class).putExtra("membernameby", WANG).putExtra("friend_nickname", "小王");
		RemarkActivity remark = Robolectric.buildActivity(RemarkActivity.class, intent).setup().get();
		EditText input = (EditText) remark.findViewById(R.id.friend_remark_et);
		// The friend_nickname extra becomes the input's hint.
		assertEquals("小王", input.getHint().toString());

		((CompoundButton) remark.findViewById(R.id.friend_blacklist)).setChecked(true);
		until("blacklist sent", () -> first("op=blacklist") != null);
		BackendServer.Request black = first("op=blacklist");
		assertEquals("POST", black.method);
		// The POST body carries the member, the target and tag=set.
		assertTrue(black.body, black.body.contains("member_name=" + ME) && black.body.contains("member_name_by=" + WANG)
				&& black.body.contains("tag=set"));
		// The flag is also kept locally, in preferences named balcklist plus the target's name.
		assertTrue(remark.getSharedPreferences("balcklist" + WANG, 0).getBoolean("isblack", false));

		input.setText("老王");
		remark.findViewById(R.id.titlebar_save).performClick();
		// Saving finishes the screen with RESULT_OK and the typed remark in the "remarks" extra.
		until("saved", remark::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(remark).getResultCode());
		assertEquals("老王", shadowOf(remark).getResultIntent().getStringExtra("remarks"));
		assertTrue(first("op=set_remarks").body.contains("membernameby=" + WANG));
	}

	@Test
	public void remark_notSavedByTheServer_saysSo() throws Exception {
		// The outer result is ok, but the inner "fail" means the remark was not saved.
		answer("mobile/api_friendgroup/set_remarks", "{\"result\":\"ok\",\"datas\":{\"result\":\"fail\"}}");
		RemarkActivity remark = Robolectric.buildActivity(RemarkActivity.class,
				new Intent(app, RemarkActivity.class).putExtra("membernameby", WANG)).setup().get();
		remark.findViewById(R.id.titlebar_save).performClick();
		until("answered", remark::isFinishing);
		assertEquals("修改备注失败", toast());
		// The screen still finishes, but with RESULT_CANCELED and a failure toast.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(remark).getResultCode());
	}
}

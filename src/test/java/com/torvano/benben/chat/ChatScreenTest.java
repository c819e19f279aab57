/*
 * Exercises ChatActivity for a signed-in member with two synced friends. It covers text sent and
 * received with nicknames, forwarding through ForwardMessageActivity, call records shown as
 * ChatRowVoiceCall rows, and the more menu's voice call, video call and video message entries. It
 * also covers blank input and PickContactNoCheckboxActivity. Each test opens the chat with a
 * userId extra holding the friend's chat id, drives the views by id, and checks the other side by
 * switching to the peer with asPeer. Screens started from a screen are taken from their started
 * intents and built by hand, because Robolectric does not launch them.
 */
package com.torvano.benben.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.torvano.benben.BenBenHelper;
import com.torvano.benben.R;
import com.torvano.benben.activity.ChatActivity;
import com.torvano.benben.activity.ForwardMessageActivity;
import com.torvano.benben.activity.ImageGridActivity;
import com.torvano.benben.activity.PickContactNoCheckboxActivity;
import com.torvano.benben.activity.VideoCallActivity;
import com.torvano.benben.activity.VoiceCallActivity;
import com.torvano.benben.circle.TestMediaProvider;
import com.torvano.benben.circle.VideoTest;
import com.torvano.benben.domain.UserProfileBean;
import com.torvano.benben.search.ProfileManager;
import com.torvano.benben.widget.ChatRowVoiceCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.chat.ChatTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat screen (forwarding, call-record rows, the more menu: calls and video messages) and picking a contact. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest extends ChatTestBase {

	@Before
	public void signedInWithFriends() throws Exception {
		// Two friends, so the contact lists in these tests have exactly two rows.
		answer("phoneapi/socializing_setting/get_member_infopro", friends(WANG, "小王", ANNA, "Anna"));
		// The member's own profile is saved with the nickname 小李, which is what rows of sent
		// messages show.
		UserProfileBean me = new UserProfileBean();
		me.setMember_name(ME);
		me.setMember_nickname("小李");
		me.setMember_avatar("me.png");
		ProfileManager.getInstance().saveProfile(me); // as the log-in does
		signIn(ME);
		// Waits for the friends sync so that titles and rows can resolve nicknames.
		until("contacts synced", () -> BenBenHelper.getInstance().isContactsSynced());
	}

	private ChatActivity openChat(Intent intent) {
		// setup() runs create, start and resume, so the chat has loaded its conversation before
		// the test reads it.
		return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
	}

	@Test
	public void sendsAndShowsTextWithTheMembersNames_andForwardsAMessage() throws Exception {
		// The peer's message reaches the service before the chat opens, so it is loaded as history
		// and becomes row 0.
		asPeer(WANG, ME, () -> sendText(chatId(ME), "你好"));
		ChatActivity chat = openChat(new Intent(app, ChatActivity.class).putExtra("userId", chatId(WANG)));
		assertEquals("小王", text(chat, R.id.title));
		assertEquals(View.GONE, chat.findViewById(R.id.ll_say_hello).getVisibility());
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("在的");
		chat.findViewById(R.id.btn_send).performClick();

		ListView list = (ListView) chat.findViewById(R.id.list);
		// Two rows: the received text first, then the one just sent.
		assertEquals(2, list.getCount());
		View received = list.getAdapter().getView(0, null, list);
		assertEquals("小王", text(received, R.id.tv_userid));
		assertEquals("你好", text(received, R.id.tv_chatcontent));
		View sent = list.getAdapter().getView(1, null, list);
		assertEquals("小李", text(sent, R.id.tv_userid));
		assertEquals("在的", text(sent, R.id.tv_chatcontent));
		// Opening the conversation has marked the received message as read.
		assertEquals(0, EMChatManager.getInstance().getUnreadMsgsCount());
		// The peer's side confirms that the send reached the service, not only the local list.
		asPeer(WANG, ME, () -> assertEquals("在的", body(EMChatManager.getInstance().getConversation(chatId(ME)).getLastMessage())));

		// forward: long press, pick Anna, confirm; the chat with Anna opens and sends it
		list.getOnItemLongClickListener().onItemLongClick(list, sent, 1, 1);
		// started() gives the intent the chat launched; the forward screen is then built from it.
		Intent pick = started(chat);
		assertEquals(ForwardMessageActivity.class.getName(), pick.getComponent().getClassName());
		ForwardMessageActivity forward = Robolectric.buildActivity(ForwardMessageActivity.class, pick).setup().get();
		ListView contacts = (ListView) forward.findViewById(R.id.list);
		contacts.performItemClick(null, 0, 0); // Anna sorts first
		// The confirmation dialog is built in code, so its OK is found as its last button.
		lastButton(ShadowDialog.getLatestDialog()).performClick();
		// Confirming the forward finishes the original chat.
		assertTrue(chat.isFinishing());
		Intent toAnna = started(forward);
		assertEquals(chatId(ANNA), toAnna.getStringExtra("userId"));
		Robolectric.buildActivity(ChatActivity.class, toAnna).setup().recreate(); // turned: it is not sent again
		// Recreate runs the chat's lifecycle a second time with the same intent; one message in
		// ANNA's conversation shows the forward was sent only once.
		assertEquals(1, EMChatManager.getInstance().getConversation(chatId(ANNA)).getAllMessages().size());
		assertEquals("在的", body(EMChatManager.getInstance().getConversation(chatId(ANNA)).getLastMessage()));
	}

	@Test
	public void callRecordsShowAsCallRows() throws Exception {
		EMMessage record = EMMessage.createSendMessage(EMMessage.Type.TXT); // as the call screen saves it
		record.addBody(new TextMessageBody("通话时长 00:12"));
		record.setReceipt(chatId(WANG));
		record.setAttribute("is_voice_call", true);
		// The record is saved locally, not sent, so it appears only in this conversation with
		// WANG; with the is_voice_call attribute it renders as a call row.
		EMChatManager.getInstance().saveMessage(record);
		ChatActivity chat = openChat(new Intent(app, ChatActivity.class).putExtra("userId", chatId(WANG)));
		ListView list = (ListView) chat.findViewById(R.id.list);
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(row instanceof ChatRowVoiceCall);
		assertEquals("通话时长 00:12", text(row, R.id.tv_chatcontent));
	}

	private static ListView moreMenu(ChatActivity chat) {
		// The extend menu is read after the click that shows it; the tests use position 0 for a
		// voice call, 1 for a video call and 2 for a video message.
		chat.findViewById(R.id.btn_more).performClick();
		return (ListView) chat.findViewById(R.id.extend_menu);
	}

	@Test
	public void moreMenu_callsOutByVoiceAndByVideo_andTheChatShowsTheRecords() throws Exception {
		// The controller is kept so that the chat can be paused and resumed around the video call.
		ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class,
				new Intent(app, ChatActivity.class).putExtra("userId", chatId(WANG))).setup();
		ChatActivity chat = screen.get();
		moreMenu(chat).performItemClick(null, 0, 0);
		// Position 0 starts the voice call screen, which shows the friend's nickname.
		VoiceCallActivity voice = Robolectric.buildActivity(VoiceCallActivity.class, started(chat)).setup().get();
		assertEquals("小王", text(voice, R.id.tv_nick));
		// the outgoing branch dials through the chat stand-in, whose callee is unreachable
		until("dialled", () -> "对方不在线，请稍后再拨".equals(text(voice, R.id.tv_call_state)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the voice call closes and records

		moreMenu(chat).performItemClick(null, 1, 1);
		Intent videoIntent = started(chat);
		assertEquals(VideoCallActivity.class.getName(), videoIntent.getComponent().getClassName());
		// Pausing the chat, as a real launch would, puts it behind the call screen while the call
		// runs.
		screen.pause();
		VideoCallActivity video = Robolectric.buildActivity(VideoCallActivity.class, videoIntent).setup().get();
		assertEquals("小王", text(video, R.id.tv_nick));
		assertEquals("正在呼叫对方…", text(video, R.id.tv_call_state));
		// An outgoing call hides the answer button.
		assertEquals(View.GONE, video.findViewById(R.id.answer_call).getVisibility());
		until("dialled", video::isFinishing);
		screen.resume(); // the call screen closes back onto the chat
		ListView list = (ListView) chat.findViewById(R.id.list);
		// Two call records, one for each call, both saved into the conversation with WANG.
		assertEquals(2, list.getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertTrue(row instanceof ChatRowVoiceCall);
		// The second record carries the text of the call's outcome.
		assertEquals("对方不在线", text(row, R.id.tv_chatcontent));
	}

	@Test
	public void moreMenu_sendsAPickedVideo_andShowsItAsAVideoRow() throws Exception {
		// Registers the test media provider under the MediaStore authority so that the picker can
		// query the added video.
		Robolectric.setupContentProvider(TestMediaProvider.class, MediaStore.AUTHORITY);
		// Video id 1, 65000 ms long, 3 × 1024 × 1024 = 3,145,728 bytes.
		VideoTest.addVideo(1, "/sdcard/DCIM/trip.mp4", 65000, 3 * 1024 * 1024);
		ChatActivity chat = openChat(new Intent(app, ChatActivity.class).putExtra("userId", chatId(WANG)));
		moreMenu(chat).performItemClick(null, 2, 2);
		// The third menu entry starts the picker for a result, not as a plain launch.
		ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
		ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
		((GridView) picker.findViewById(R.id.gridView)).performItemClick(null, 1, 1);
		// The picker's result is delivered back by hand, since Robolectric does not route it.
		shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

		ListView list = (ListView) chat.findViewById(R.id.list);
		View row = list.getAdapter().getView(0, null, list);
		assertNotNull(row.findViewById(R.id.chatting_video_data_area));
		// 65000 ms is 65 s, which is one minute and five seconds, shown as 01:05.
		assertEquals("01:05", text(row, R.id.chatting_length_iv));
		// It is a sent row, so it shows the member's own nickname.
		assertEquals("小李", text(row, R.id.tv_userid));
		asPeer(WANG, ME, () -> assertEquals(EMMessage.Type.VIDEO,
				EMChatManager.getInstance().getConversation(chatId(ME)).getLastMessage().getType()));
	}

	@Test
	public void emptyTextIsNotSent() throws Exception {
		ChatActivity chat = openChat(new Intent(app, ChatActivity.class).putExtra("userId", chatId(WANG)));
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("   ");
		// Whitespace-only input produces no message, so the list stays empty.
		chat.findViewById(R.id.btn_send).performClick();
		assertEquals(0, ((ListView) chat.findViewById(R.id.list)).getCount());
	}

	@Test
	public void pickContact_listsFriendsSorted_andReturnsTheChosenName() throws Exception {
		PickContactNoCheckboxActivity pick = Robolectric.buildActivity(PickContactNoCheckboxActivity.class).setup().get();
		ListView list = (ListView) pick.findViewById(R.id.list);
		assertEquals(2, list.getCount());
		// Position 1 is WANG, because the two friends are sorted with ANNA first.
		list.performItemClick(null, 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
		// The result carries the member name, not the chat id with the store appended.
		assertEquals(WANG, shadowOf(pick).getResultIntent().getStringExtra("username"));
	}

	private static String body(EMMessage message) {
		// Only for text messages: any other body type fails the cast with a ClassCastException.
		return ((TextMessageBody) message.getBody()).getMessage();
	}
}

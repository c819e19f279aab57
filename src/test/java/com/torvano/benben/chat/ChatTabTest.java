/*
 * Robolectric tests of the main screen's chat tab, run against a scripted backend. Setup answers
 * the member-info call with two friends, signs in, waits for the contact sync, then has one peer
 * send a message and another peer send a friend invitation, all before the main screen is built.
 * Each test drives the screen with clicks and polls with until() for results that arrive
 * asynchronously, such as chat events and fragment switches. fragment() finds a live fragment by
 * type, and texts() flattens a row's text views so a test can match on them.
 */
package com.torvano.benben.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.easeui.domain.EaseUser;
import com.torvano.benben.BenBenHelper;
import com.torvano.benben.R;
import com.torvano.benben.activity.AddContactActivity;
import com.torvano.benben.activity.ChatActivity;
import com.torvano.benben.activity.MainActivity;
import com.torvano.benben.activity.NewFriendsMsgActivity;
import com.torvano.benben.activity.PeopleNearbyActivity;
import com.torvano.benben.activity.PublicChatRoomsActivity;
import com.torvano.benben.fragment.DirectSeedFragment;
import com.torvano.benben.fragment.FriendsChildFragment;
import com.torvano.benben.fragment.MessageFragment;
import com.torvano.benben.search.ContactDao;
import com.torvano.benben.search.InviteMessageDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.chat.ChatTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2, 3, 4 and 14: the chat tab of the main screen, its conversations, contacts and live page. */
@RunWith(RobolectricTestRunner.class)
public class ChatTabTest extends ChatTestBase {
	/**
	 * The controller is kept so a test can drive the lifecycle down to destroy.
	 */
	private ActivityController<MainActivity> screen;
	private MainActivity main;

	@Before
	public void signedInWithAMessageAndAnInvitation() throws Exception {
		answer("phoneapi/socializing_setting/get_member_infopro", friends(WANG, "小王", ANNA, "Anna"));
		signIn(ME);
		// The sync has to finish first, so that the rows can show friends' nicknames such as 小王
		// instead of raw ids.
		until("contacts synced", () -> BenBenHelper.getInstance().isContactsSynced());
		// asPeer runs the block as WANG's client talking to ME, which leaves one unread message.
		asPeer(WANG, ME, () -> sendText(chatId(ME), "你好"));
		// An unknown number invites ME; the next line waits until this is stored as exactly one
		// unread invitation.
		asPeer("13800000009", ME, () -> EMContactManager.getInstance().addContact(chatId(ME), "加我"));
		until("invited", () -> new InviteMessageDao(app).getUnreadMessagesCount() == 1);
		screen = Robolectric.buildActivity(MainActivity.class).setup();
		main = screen.get();
		// The chat tab opens on the conversation sub-tab, and the tests start from there.
		until("sub-tab shown", () -> fragment(MessageFragment.class) != null && fragment(MessageFragment.class).isVisible());
	}

	/**
	 * Returns the first attached fragment of the type, or null. Callers test for null before
	 * isVisible because a sub-tab's fragment is added asynchronously.
	 */
	private <T extends Fragment> T fragment(Class<T> type) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		return null;
	}

	@Test
	public void chatTab_showsTheUnreadBadges_andSwitchesItsThreeSubTabs() throws Exception {
		TextView badge = (TextView) main.findViewById(R.id.unread_msg_number);
		// The single message from 小王 gives a count of 1.
		assertEquals("1", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());
		// The contacts badge shows because of the unread invitation.
		assertEquals(View.VISIBLE, main.findViewById(R.id.unread_address_number).getVisibility());
		// three more arrive while the main screen shows
		asPeer(ANNA, ME, () -> {
			sendText(chatId(ME), "1");
			sendText(chatId(ME), "2");
			sendText(chatId(ME), "3");
		});
		// One earlier message plus these three gives 4, on both the sub-tab label and the tab
		// badge.
		until("badges updated", () -> "4".equals(text(main, R.id.unread_label)) && "4".equals(badge.getText().toString()));

		main.findViewById(R.id.tab_em_contact).performClick();
		until("contacts shown", () -> fragment(FriendsChildFragment.class) != null && fragment(FriendsChildFragment.class).isVisible());
		assertFalse(fragment(MessageFragment.class).isVisible());

		main.findViewById(R.id.tab_em_discover).performClick();
		until("live page shown", () -> fragment(DirectSeedFragment.class) != null && fragment(DirectSeedFragment.class).isVisible());
		WebView web = (WebView) fragment(DirectSeedFragment.class).getView().findViewById(R.id.wv_seed_fra);
		// The discover sub-tab's web view loads the live video page.
		assertEquals("http://www.shop-app.example/wap/tmpl/video_online/video.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void addFriends_opensTheSearch_andNoSyncListenerOutlivesTheScreen() throws Exception {
		// The second click comes after the first one has already started the search screen.
		main.findViewById(R.id.iv_add_friends).performClick();
		assertEquals(AddContactActivity.class.getName(), started(main).getComponent().getClassName());
		main.findViewById(R.id.iv_add_friends).performClick();
		// The test asserts nothing further: it passes if firing the sync-complete notice after the
		// screen is destroyed raises no error.
		screen.pause().stop().destroy();
		BenBenHelper.getInstance().notifySyncComplete(true);
	}

	@Test
	public void conversations_showTheFriendsName_openTheChat_andDelete() throws Exception {
		// The invitation does not create a conversation, so only 小王's chat is listed.
		ListView list = fragment(MessageFragment.class).conversationListView;
		assertEquals(1, list.getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(texts(row).contains("小王"));
		assertTrue(texts(row).contains("你好"));

		// The chat screen is opened with the friend's chat id in the "userId" extra.
		list.performItemClick(row, 0, 0);
		Intent chat = started(main);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(chatId(WANG), chat.getStringExtra("userId"));

		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		// The long click shows a popup, which the test reads by reflection to press its delete
		// item.
		PopupWindow popup = field(fragment(MessageFragment.class), "popupWindow");
		popup.getContentView().findViewById(R.id.conversation_delete).performClick();
		assertEquals(0, list.getCount());
		assertTrue(EMChatManager.getInstance().getConversation(chatId(WANG)).getAllMessages().isEmpty());
		// The sub-tab label hides right away, while the tab badge updates asynchronously, hence
		// the until.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.unread_label).getVisibility());
		until("chat tab's badge hidden", () -> main.findViewById(R.id.unread_msg_number).getVisibility() == View.INVISIBLE);
	}

	@Test
	public void contacts_areSortedUnderTheirHeaderRows_openTheChat_andDelete() throws Exception {
		// 小王 and ME are friends on the chat service too
		asPeer(WANG, ME, () -> EMContactManager.getInstance().addContact(chatId(ME), "hi"));
		// After ME accepts WANG's request, the two are contacts on the chat service as well.
		EMChatManager.getInstance().acceptInvitation(chatId(WANG));
		main.findViewById(R.id.tab_em_contact).performClick();
		until("contacts shown", () -> fragment(FriendsChildFragment.class) != null && fragment(FriendsChildFragment.class).isVisible());
		FriendsChildFragment contacts = fragment(FriendsChildFragment.class);
		ListView list = contacts.listView;
		// Position 0 is the header, so the contacts sit at 1 and 2, sorted Anna before 小王.
		assertEquals(1, list.getHeaderViewsCount());
		assertEquals("Anna", ((EaseUser) list.getItemAtPosition(1)).getNick());
		assertEquals("小王", ((EaseUser) list.getItemAtPosition(2)).getNick());

		list.performItemClick(null, 2, 0);
		assertEquals(chatId(WANG), started(main).getStringExtra("userId"));
		// header rows: new friends, people nearby (asks first), chat rooms
		((View) field(contacts, "newFriendsItem")).performClick();
		assertEquals(NewFriendsMsgActivity.class.getName(), started(main).getComponent().getClassName());
		((View) field(contacts, "groupItem")).performClick();
		// The people-nearby header asks first through a dialog, whose btn_delete confirms.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.findViewById(R.id.btn_delete).performClick();
		assertEquals(PeopleNearbyActivity.class.getName(), started(main).getComponent().getClassName());
		// With a header present, adapter position 0 is the header view, which holds the chat-room
		// item.
		list.getAdapter().getView(0, null, list).findViewById(R.id.chat_room_item).performClick();
		assertEquals(PublicChatRoomsActivity.class.getName(), started(main).getComponent().getClassName());

		// Long-clicking position 2 targets 小王, and the positive button confirms the deletion.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A count of 2 means the header plus Anna.
		until("contact deleted", () -> list.getCount() == 2);
		assertEquals("Anna", ((EaseUser) list.getItemAtPosition(1)).getNick());
		assertFalse(new ContactDao(app).getContactList().containsKey(WANG));
		// The deletion reaches the chat service: WANG's own contact list no longer holds ME.
		asPeer(WANG, ME, () -> assertFalse(EMContactManager.getInstance().getContactUserNames().contains(chatId(ME))));
	}

	/**
	 * Walks the tree depth first. Any TextView, Buttons included, adds its text; other leaf views
	 * add nothing.
	 */
	private static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		} else if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}
}

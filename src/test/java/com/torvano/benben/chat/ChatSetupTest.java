/*
 * Checks how the app wires up the chat service. It covers the profile provider set at start, the
 * friends sync after sign-in, and the contact listener's handling of invitations, refusals,
 * acceptances and deletions. It also covers the connection listener's reaction to disconnect
 * codes, message notifications, and how the sync state and sound settings are kept. Peer actions
 * go through asPeer, and because the service delivers events on its own threads, each effect is
 * awaited with until before it is asserted.
 */
package com.torvano.benben.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.utils.EaseUserUtils;
import com.torvano.benben.BenBenHelper;
import com.torvano.benben.activity.ChatActivity;
import com.torvano.benben.activity.MainActivity;
import com.torvano.benben.domain.InviteMessage;
import com.torvano.benben.domain.InviteMessage.InviteMesageStatus;
import com.torvano.benben.search.ContactDao;
import com.torvano.benben.search.InviteMessageDao;
import com.torvano.benben.utils.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.chat.ChatTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat set-up by the app, contact sync, the contact and connection listeners, message notifications. */
@RunWith(RobolectricTestRunner.class)
public class ChatSetupTest extends ChatTestBase {

	@Test
	public void appStartSetsUpTheChat_andSigningInSyncsTheFriendsFromTheServer() throws Exception {
		answer("phoneapi/socializing_setting/get_member_infopro", friends(WANG, "小王", ANNA, "Anna"));
		// The provider exists before any sign-in, so application start alone installs it.
		assertNotNull(com.easemob.easeui.controller.EaseUI.getInstance().getUserProfileProvider());
		signIn(ME);
		until("contacts synced", () -> BenBenHelper.getInstance().isContactsSynced());

		// The in-memory contact list is keyed by member name, not by chat id.
		EaseUser wang = BenBenHelper.getInstance().getContactList().get(WANG);
		assertEquals("小王", wang.getNick());
		// The avatar is the server's upload path followed by the member_avatar value from the
		// friends reply, here WANG + ".png".
		assertEquals("http://www.chatapp.example/data/upload/mobile/useravatar/" + WANG + ".png", wang.getAvatar());
		// The same contact is also persisted in the local contact table.
		assertEquals("Anna", new ContactDao(app).getContactList().get(ANNA).getNick());
		// the chat screens ask the profile provider by chat id
		assertEquals("小王", EaseUserUtils.getUserInfo(chatId(WANG)).getNick());
		// The friends request sends the signed-in member and the store id 39 from the session.
		assertTrue(first("tag=friend").url.contains("member_name=" + ME + "&store_id=39"));
	}

	@Test
	public void contactListener_keepsInvitationsAnswersAndFriendChanges() throws Exception {
		// There are no friends to start with, so every contact below comes from the listener.
		answer("phoneapi/socializing_setting/get_member_infopro", friends());
		// The add_friend reply supplies the profile of the member who accepts.
		answer("mobile/chat/add_friend", "{\"result\":\"ok\",\"datas\":{\"username\":\"" + ANNA
				+ "\",\"avatar\":\"a.png\",\"nickname\":\"Anna\"}}");
		signIn(ME);
		until("contacts synced", () -> BenBenHelper.getInstance().isContactsSynced());
		InviteMessageDao invites = new InviteMessageDao(app);

		asPeer(WANG, ME, () -> EMContactManager.getInstance().addContact(chatId(ME), "我是小王"));
		// the chat service hands events over on its own threads
		until("invited", () -> invites.getMessagesList().size() == 1 && invites.getUnreadMessagesCount() == 1);
		// The invitation from WANG is stored as a received invite and counts as unread.
		InviteMessage invite = invites.getMessagesList().get(0);
		assertEquals(chatId(WANG), invite.getFrom());
		assertEquals("我是小王", invite.getReason());
		assertEquals(InviteMesageStatus.BEINVITEED, invite.getStatus());
		assertEquals(1, invites.getUnreadMessagesCount());

		// ME now invites WANG; WANG's refusal turns the entry at index 0 to BEREFUSED.
		EMContactManager.getInstance().addContact(chatId(WANG), "hi");
		asPeer(WANG, ME, () -> EMChatManager.getInstance().refuseInvitation(chatId(ME)));
		until("refused", () -> invites.getMessagesList().get(0).getStatus() == InviteMesageStatus.BEREFUSED);
		assertEquals(InviteMesageStatus.BEREFUSED, invites.getMessagesList().get(0).getStatus());

		EMContactManager.getInstance().addContact(chatId(ANNA), "hi");
		// After ANNA accepts, the newest entry, at index 0, is ANNA's with BEAGREED.
		asPeer(ANNA, ME, () -> EMChatManager.getInstance().acceptInvitation(chatId(ME)));
		until("added", () -> new ContactDao(app).getContactList().containsKey(ANNA));
		List<InviteMessage> list = invites.getMessagesList();
		assertEquals(chatId(ANNA), list.get(0).getFrom());
		assertEquals(InviteMesageStatus.BEAGREED, list.get(0).getStatus());
		// the new friend's profile comes from the server
		EaseUser anna = new ContactDao(app).getContactList().get(ANNA);
		assertEquals("Anna", anna.getNick());
		// The avatar is the a.png from the add_friend reply, under the same upload path.
		assertEquals("http://www.chatapp.example/data/upload/mobile/useravatar/a.png", anna.getAvatar());
		assertTrue(BenBenHelper.getInstance().getContactList().containsKey(ANNA));

		// A deletion by the peer removes the contact from both the table and the in-memory list.
		asPeer(ANNA, ME, () -> EMContactManager.getInstance().deleteContact(chatId(ME)));
		until("deleted", () -> !new ContactDao(app).getContactList().containsKey(ANNA));
		assertFalse(new ContactDao(app).getContactList().containsKey(ANNA));
		assertFalse(BenBenHelper.getInstance().getContactList().containsKey(ANNA));
	}

	@Test
	public void connectionLost_toConflictOrRemovedAccount_opensTheMainScreensDialogs() throws Exception {
		// The listener is private in BenBenHelper and is called directly with disconnect codes.
		EMConnectionListener listener = field(BenBenHelper.getInstance(), "connectionListener");
		// Code -1014 starts MainActivity with the conflict flag set.
		listener.onDisconnected(-1014);
		Intent conflict = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), conflict.getComponent().getClassName());
		assertTrue(conflict.getBooleanExtra("conflict", false));
		// Code -1023 starts it with the account_removed flag set.
		listener.onDisconnected(-1023);
		assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("account_removed", false));
		// Any other code, such as -1, starts nothing; each earlier getNextStartedActivity call has
		// already taken its intent.
		listener.onDisconnected(-1);
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void messageWhileNoScreenIsShown_notifies_andTheNotificationOpensTheChat() throws Exception {
		answer("phoneapi/socializing_setting/get_member_infopro", friends(WANG, "小王"));
		signIn(ME);
		until("contacts synced", () -> BenBenHelper.getInstance().isContactsSynced());
		// No activity is built in this test, so the incoming message can only show up as a
		// notification.
		asPeer(WANG, ME, () -> sendText(chatId(ME), "在吗"));

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		until("notified", () -> !shadowOf(manager).getAllNotifications().isEmpty());
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		// The ticker is the sender's nickname, a colon and the message text.
		assertEquals("小王: 在吗", notification.tickerText.toString());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(chatId(WANG), open.getStringExtra("userId"));
		// chatType 1 here is a one-to-one chat, while ChatRoomsTest expects 3 for a chat room.
		assertEquals(1, open.getIntExtra("chatType", 0));
	}

	@Test
	public void contactSyncState_isKeptApartFromTheUsersToneAndVibrateSettings() throws Exception {
		answer("phoneapi/socializing_setting/get_member_infopro", friends(WANG, "小王"));
		// The tone is switched off before sign-in, and the sync must not reset it.
		UserSession.getInstance().setPlayToneEnabled(false);
		signIn(ME);
		until("contacts synced", () -> BenBenHelper.getInstance().isContactsSynced());
		assertTrue(BenBenHelper.getInstance().getDataStore().isContactSynced());
		assertFalse(UserSession.getInstance().isPlayToneEnabled());

		BenBenHelper.getInstance().logout(false, null);
		// Logging out clears the synced flag in the data store, while the vibrate settings keep
		// their values.
		assertFalse(BenBenHelper.getInstance().getDataStore().isContactSynced());
		assertTrue(UserSession.getInstance().isVibrateEnabled());
		assertTrue(UserSession.getInstance().isVibrateAndPlayToneEnabled());
	}

	@Test
	public void failedFriendsReply_leavesNoContacts_butEndsTheSync() throws Exception {
		// Stays null until the listener runs; it is set on the sync's thread, and the
		// AtomicReference makes the value visible to the polling test thread.
		final AtomicReference<Boolean> ended = new AtomicReference<Boolean>();
		BenBenHelper.getInstance().addSyncListener(new BenBenHelper.DataSyncListener() {
			@Override
			public void onSyncComplete(boolean success) {
				ended.set(success);
			}
		});
		signIn(ME); // no answer file: the back end replies 404
		until("sync ended", () -> ended.get() != null);
		// The sync ends and reports failure rather than staying open.
		assertFalse(ended.get());
		assertFalse(BenBenHelper.getInstance().isContactsSynced());
		assertTrue(BenBenHelper.getInstance().getContactList().isEmpty());
	}
}

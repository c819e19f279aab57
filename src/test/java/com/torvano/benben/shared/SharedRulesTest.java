/*
 * Checks three shared rules against the app's own classes. PinyinComparator orders contact
 * SortModels and city KeyValues. UserSession keeps its values when a fresh singleton is built.
 * InviteMessageDao stores invitations and updates their status. The session test clears the
 * singleton by reflection to act as a restart, so values must come back from storage rather than
 * memory.
 */
package com.torvano.benben.shared;

import android.app.Application;
import android.content.ContentValues;

import com.torvano.benben.domain.InviteMessage;
import com.torvano.benben.domain.InviteMessage.InviteMesageStatus;
import com.torvano.benben.domain.SortModel;
import com.torvano.benben.search.InviteMessageDao;
import com.torvano.benben.utils.CharacterParser;
import com.torvano.benben.utils.PinyinComparator;
import com.torvano.benben.utils.UserSession;
import com.torvano.duobao.model.KeyValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Pinyin sorting, the session kept over a restart and the invitations' stored status. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedRulesTest {

	@Test
	public void namesSortByPinyinWithAtFirstAndHashLast() {
		List<SortModel> contacts = new ArrayList<SortModel>();
		for (String name : new String[] { "张伟", "123", "李娜", "阿强" }) {
			SortModel model = new SortModel();
			model.setName(name);
			// as AddressBookFragment2 does
			String letter = CharacterParser.getInstance().getPinyin(name).substring(0, 1).toUpperCase();
			model.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
			contacts.add(model);
		}
		SortModel top = new SortModel();
		top.setName("top");
		top.setSortLetters("@");
		// @ sorts ahead of every letter and # after them all. The list therefore reads top, then A
		// (阿强), L (李娜), Z (张伟), and last 123.
		contacts.add(top);
		Collections.sort(contacts, new PinyinComparator());
		List<String> names = new ArrayList<String>();
		for (SortModel model : contacts) {
			names.add(model.getName());
		}
		assertEquals(Arrays.asList("top", "阿强", "李娜", "张伟", "123"), names);

		List<KeyValue> cities = new ArrayList<KeyValue>();
		for (String letter : new String[] { "#", "H", "B" }) {
			KeyValue city = new KeyValue();
			city.setValue(letter);
			cities.add(city);
		}
		// The same comparator orders KeyValues by value, so B comes before H and # comes last.
		Collections.sort(cities, new PinyinComparator());
		assertEquals("B", cities.get(0).getValue());
		assertEquals("#", cities.get(2).getValue());
	}

	@Test
	public void sessionSurvivesRestart() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		UserSession.init(app);
		UserSession session = UserSession.getInstance();
		session.setUserName("13800138000");
		session.saveChatKey("key-1");
		session.setIsStore(1);
		session.setVibrateEnabled(false);
		session.setLongitude("120.15");

		// Nulls the private static instance, so init builds a new object that has to reload its
		// values from storage.
		Field instance = UserSession.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		UserSession.init(app);
		UserSession restarted = UserSession.getInstance();

		assertNotSame(session, restarted);
		assertEquals("13800138000", restarted.getMemberName());
		assertEquals("key-1", restarted.getMemberKey());
		assertEquals(1, restarted.getIsStore());
		assertFalse(restarted.isVibrateEnabled());
		// Play-tone was never set, so it reads as its default of enabled.
		assertTrue(restarted.isPlayToneEnabled());
		assertNull(restarted.getLocation()); // no latitude yet
		restarted.setLatitude("30.28");
		// The location joins longitude, then latitude, with a comma: 120.15,30.28.
		assertEquals("120.15,30.28", restarted.getLocation());
		// A city that was never set reads as an empty string, not null.
		assertEquals("", restarted.getCity());
	}

	@Test
	public void invitationStatusRoundTrip() {
		InviteMessageDao dao = new InviteMessageDao(RuntimeEnvironment.getApplication());
		InviteMessage first = message("13800000001", InviteMesageStatus.BEINVITEED);
		dao.saveMessage(first);
		dao.saveMessage(message("13800000002", InviteMesageStatus.BEAGREED));
		ContentValues values = new ContentValues();
		values.put("status", InviteMesageStatus.AGREED.ordinal()); // as AcceptInvitationTask does
		// saveMessage must have assigned first its id, since the update finds the row by getId().
		dao.updateMessage(first.getId(), values);
		dao.saveUnreadMessagesCount(2);

		// A new DAO reads back what the first one saved, which shows the data is in the database
		// and not held by the DAO object.
		List<InviteMessage> messages = new InviteMessageDao(RuntimeEnvironment.getApplication()).getMessagesList();
		assertEquals(2, messages.size());
		assertEquals("13800000002", messages.get(0).getFrom()); // newest first
		assertEquals(InviteMesageStatus.BEAGREED, messages.get(0).getStatus());
		assertEquals(InviteMesageStatus.AGREED, messages.get(1).getStatus());
		// Updating only the status column keeps the other columns, such as the reason.
		assertEquals("hello", messages.get(1).getReason());
		assertEquals(2, dao.getUnreadMessagesCount());
	}

	private static InviteMessage message(String from, InviteMesageStatus status) {
		InviteMessage message = new InviteMessage();
		message.setFrom(from);
		message.setReason("hello");
		message.setTime(System.currentTimeMillis());
		message.setStatus(status);
		return message;
	}
}

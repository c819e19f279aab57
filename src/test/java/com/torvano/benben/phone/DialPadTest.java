/*
 * Tests DialActivity's keypad. Each key plays its own tone, and the typed prefix is matched
 * against the contacts that setUp writes. A single match can be copied in, or all matches listed
 * in a popup. Delete, long delete and the call choice between the two call-back screens are also
 * covered. setUp waits for the contact list to be loaded before any test presses keys. The private
 * fields soundPool, allContacts and popupListView are read by reflection through field.
 */
package com.torvano.benben.phone;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
import com.torvano.benben.activity.CallingActivity;
import com.torvano.benben.activity.CallingHeightActivity;
import com.torvano.benben.activity.DialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadow.api.Shadow;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.phone.PhoneTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dial pad: keys with their own tones, matching contacts while typing, clear, copy, call. */
@RunWith(RobolectricTestRunner.class)
public class DialPadTest {
	/**
	 * Both fields are set afresh by setUp for each test.
	 */
	private DialActivity pad;
	private GridView keypad;

	@Before
	public void setUp() throws Exception {
		patience = 5000;
		tick = 20;
		installPhoneData();
		addContact("1", "张三", "138 0013 8000");
		addContact("2", "李四", "13900000002");
		pad = Robolectric.buildActivity(DialActivity.class).setup().get();
		keypad = (GridView) pad.findViewById(R.id.grd_keyboard);
		// allContacts is filled by a loading thread; the test waits until it is non-null.
		until("contacts loaded", () -> field("allContacts") != null);
		// The load also posts a message to the main looper, so the test sleeps briefly and then
		// idles to run it.
		Thread.sleep(100); // the loading thread sends its message right after
		idle();
	}

	/**
	 * Maps each character to its grid cell by the order 1-9, *, 0, #. For example, * is position 9
	 * and # is position 11. It then clicks that cell, so keys must be characters from that set.
	 */
	private void press(String keys) {
		String order = "123456789*0#";
		for (char c : keys.toCharArray()) {
			int position = order.indexOf(c);
			keypad.performItemClick(keypad.getAdapter().getView(position, null, keypad), position, position);
		}
	}

	private String text(int id) {
		return TestBackend.text(pad, id);
	}

	@Test
	public void typing_playsEachKeysTone_matchesAContact_andCallsBack() throws Exception {
		press("138");
		assertEquals("138", text(R.id.phone_show));
		ShadowSoundPool tones = Shadow.extract(getSoundPool());
		// Each digit has its own tone resource: 1, 3 and 8 were played and 2 was not.
		assertTrue(tones.wasResourcePlayed(R.raw.dtmf1));
		assertTrue(tones.wasResourcePlayed(R.raw.dtmf3));
		assertTrue(tones.wasResourcePlayed(R.raw.dtmf8));
		assertFalse(tones.wasResourcePlayed(R.raw.dtmf2));
		// 138 is a prefix of 张三's number once its spaces are removed, but not of 李四's 139.
		assertEquals("张三", text(R.id.tv_number1));
		assertEquals("13800138000", text(R.id.tv_number2));

		pad.findViewById(R.id.tv_number2).performClick(); // copy the matched number
		assertEquals("13800138000", text(R.id.phone_show));
		pad.findViewById(R.id.img_call).performClick();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 of the call choice is the ordinary call-back, which opens CallingActivity with
		// the number and the matched name.
		shadowOf(choice).clickOnItem(0);
		Intent calling = started(pad);
		assertEquals(CallingActivity.class.getName(), calling.getComponent().getClassName());
		assertEquals("13800138000", calling.getStringExtra("phoneNumber"));
		assertEquals("张三", calling.getStringExtra("name"));
	}

	@Test
	public void starAndPound_playTheirOwnTones_andHighQualityCallBackIsTheSecondChoice() throws Exception {
		press("*#5");
		ShadowSoundPool tones = Shadow.extract(getSoundPool());
		// * and # have their own tones, dtmf11 and dtmf12, after the ten digits.
		assertTrue(tones.wasResourcePlayed(R.raw.dtmf11));
		assertTrue(tones.wasResourcePlayed(R.raw.dtmf12));
		assertTrue(tones.wasResourcePlayed(R.raw.dtmf5));
		// No contact starts with *#5, so the match line is hidden, and the number still goes
		// through as typed.
		assertEquals(View.GONE, pad.findViewById(R.id.tv_number1).getVisibility());
		pad.findViewById(R.id.img_call).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent calling = started(pad);
		assertEquals(CallingHeightActivity.class.getName(), calling.getComponent().getClassName());
		assertEquals("*#5", calling.getStringExtra("phoneNumber"));
	}

	@Test
	public void expandingTheMatches_listsEveryContact_andPickingOneTakesItsNumber() throws Exception {
		// 13 is a prefix of both numbers, so there is more than one match and the expand arrow
		// shows.
		press("13");
		assertEquals(View.VISIBLE, pad.findViewById(R.id.img_down).getVisibility());
		pad.findViewById(R.id.img_down).performClick();
		assertEquals(View.VISIBLE, pad.findViewById(R.id.img_up).getVisibility());
		android.widget.ListView matches = (android.widget.ListView) field("popupListView");
		assertEquals(2, matches.getCount());
		// Measuring and laying out the popup list gives it child views, so getChildAt(1) exists
		// for the click.
		matches.measure(0, 0);
		matches.layout(0, 0, 480, 800);
		matches.performItemClick(matches.getChildAt(1), 1, 1);
		idle();
		assertEquals("13900000002", text(R.id.phone_show));
		assertEquals("李四", text(R.id.tv_number1));
		// Picking a match takes its number and name and collapses the list again.
		assertEquals(View.GONE, pad.findViewById(R.id.img_up).getVisibility());
	}

	@Test
	public void longPressOnDelete_clearsTheNumber_andAnEmptyNumberIsNotCalled() throws Exception {
		press("139");
		// A click deletes the last digit, turning 139 into 13; a long click then clears the number
		// entirely.
		pad.findViewById(R.id.delete).performClick();
		assertEquals("13", text(R.id.phone_show));
		pad.findViewById(R.id.delete).performLongClick();
		assertEquals("", text(R.id.phone_show));
		pad.findViewById(R.id.img_call).performClick();
		// An empty number is refused with a toast and starts nothing.
		assertEquals("请输入电话号码", toast());
		assertEquals(null, started(pad));
	}

	@Test
	public void cancelInTheCallChoice_closesItWithoutCalling() throws Exception {
		press("10086");
		pad.findViewById(R.id.img_call).performClick();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		// Cancel only dismisses the choice; nothing is started.
		choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(choice.isShowing());
		assertEquals(null, started(pad));
	}

	private android.media.SoundPool getSoundPool() {
		return (android.media.SoundPool) field("soundPool");
	}

	/**
	 * Reads a private DialActivity field of the current pad by name, turning any reflection
	 * failure into an AssertionError so the test fails with the cause.
	 */
	private Object field(String name) {
		try {
			java.lang.reflect.Field f = DialActivity.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(pad);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}

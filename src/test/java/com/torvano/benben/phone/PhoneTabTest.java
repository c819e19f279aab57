/*
 * Runs the full MainActivity and opens its phone tab. There it checks that the call-records page
 * is shown first. It then switches to the address-book page and confirms that the records fragment
 * is hidden rather than removed. Finally it checks that the middle call button starts
 * DialActivity. One call and one contact are written in advance so each page has a single row to
 * look for.
 */
package com.torvano.benben.phone;

import android.content.Intent;
import android.provider.CallLog;
import android.widget.ListView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
import com.torvano.benben.activity.DialActivity;
import com.torvano.benben.activity.MainActivity;
import com.torvano.benben.fragment.AddressBookFragment2;
import com.torvano.benben.fragment.CallRecordsFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.phone.PhoneTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone tab of the main screen: call records first, the address book on its tab, the dial pad from the middle. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTabTest {
	@Rule
	public TestBackend backend = new TestBackend();

	@Before
	public void setUp() throws Exception {
		patience = 5000;
		tick = 20;
		installPhoneData();
	}

	@Test
	public void phoneTab_showsRecords_thenAddressBook_andOpensDialPad() throws Exception {
		addCall("张三", "13800138000", CallLog.Calls.OUTGOING_TYPE, 1700000000000L);
		addContact("1", "李四", "13900000002");
		// ll_module2_container is the main screen's entry to the phone tab.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_module2_container).performClick();
		// The wait needs both the list's existence and its single loaded row, since records load
		// after the view appears.
		until("records", () -> main.findViewById(R.id.lv_call_records) != null
				&& ((ListView) main.findViewById(R.id.lv_call_records)).getCount() == 1);
		ListView records = (ListView) main.findViewById(R.id.lv_call_records);
		assertTrue(records.isShown());
		assertEquals("13800138000", ((TextView) records.getAdapter().getView(0, null, records)
				.findViewById(R.id.phone_number)).getText().toString());

		// tab_3_layout switches to the address book; the records list must then no longer be
		// shown.
		main.findViewById(R.id.tab_3_layout).performClick();
		until("address book", () -> main.findViewById(R.id.country_lvcountry) != null
				&& main.findViewById(R.id.country_lvcountry).isShown());
		assertFalse(records.isShown());
		ListView contacts = (ListView) main.findViewById(R.id.country_lvcountry);
		assertEquals(1, contacts.getCount());
		// Both fragments stay in the manager, and the pages switch by showing and hiding, so the
		// records fragment is hidden, not destroyed.
		assertTrue(main.getSupportFragmentManager().getFragments().stream()
				.anyMatch(f -> f instanceof AddressBookFragment2 && f.isVisible()));
		assertTrue(main.getSupportFragmentManager().getFragments().stream()
				.anyMatch(f -> f instanceof CallRecordsFragment && f.isHidden()));

		// The middle call button starts the dial pad as a separate activity.
		main.findViewById(R.id.call_layout).performClick();
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DialActivity.class.getName(), dial.getComponent().getClassName());
	}
}

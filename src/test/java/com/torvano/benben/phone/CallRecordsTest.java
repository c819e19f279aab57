/*
 * Writes entries into the phone's call log and shows PhoneFragment2 in a bare FragmentActivity. It
 * checks that the first page lists the calls newest first with a formatted date, and that the
 * row's call icon fires ACTION_CALL for that row's number. It also checks that an empty log shows
 * the no-records text. Only local phone data is involved, so there is no TestBackend rule.
 */
package com.torvano.benben.phone;

import android.content.Intent;
import android.provider.CallLog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.torvano.benben.R;
import com.torvano.benben.fragment.PhoneFragment2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.phone.PhoneTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Call records: the phone's call log on the phone tab's first page, and calling again from a row. */
@RunWith(RobolectricTestRunner.class)
public class CallRecordsTest {

	@Before
	public void setUp() {
		installPhoneData();
	}

	private FragmentActivity openPhoneTab() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PhoneFragment2()).commitNow();
		// Runs the fragment's queued loading on the main looper before the tests count rows.
		idle();
		return host;
	}

	@Test
	public void records_listNewestFirst_andTheCallIconCallsAgain() {
		// This call's timestamp is 600000 ms (600 s) later than the next one's, so it must be row
		// 0 even though it was added first.
		addCall("张三", "13800138000", CallLog.Calls.MISSED_TYPE, 1700000600000L);
		addCall(null, "0755123456", CallLog.Calls.INCOMING_TYPE, 1700000000000L);
		FragmentActivity host = openPhoneTab();
		ListView list = (ListView) host.findViewById(R.id.lv_call_records);
		assertEquals(2, list.getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("张三", text(first, R.id.name));
		assertEquals("13800138000", text(first, R.id.phone_number));
		// Only the shape of the date is checked, because the exact digits depend on the time zone.
		assertTrue(text(first, R.id.phone_date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

		first.findViewById(R.id.call_icon).performClick();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call icon dials directly with a tel: URI rather than going through the call-back
		// screens.
		assertEquals("tel:13800138000", call.getDataString());
	}

	@Test
	public void emptyCallLog_showsTheNoRecordsText() {
		FragmentActivity host = openPhoneTab();
		ListView list = (ListView) host.findViewById(R.id.lv_call_records);
		assertEquals(0, list.getCount());
		assertTrue(host.findViewById(R.id.tv_no_records).isShown());
	}
}

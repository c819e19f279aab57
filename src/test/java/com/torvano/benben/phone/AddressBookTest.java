/*
 * Tests the address book built from contacts that setUp writes into the phone's data.
 * PhoneFragment2's address-book tab lists these contacts in pinyin order and sends their numbers
 * to is_register. It then marks the members and passes the non-members to InviteFriendsActivity.
 * AddressBookActivity filters the list by typed letters and hands a picked contact to
 * DialActivity. The three contacts are chosen so that number cleanup can be seen, since one number
 * contains spaces. They also let sorting between Latin and Chinese names be seen.
 */
package com.torvano.benben.phone;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
import com.torvano.benben.activity.AddressBookActivity;
import com.torvano.benben.activity.DialActivity;
import com.torvano.benben.activity.InviteFriendsActivity;
import com.torvano.benben.domain.SortModel;
import com.torvano.benben.fragment.PhoneFragment2;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.phone.PhoneTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The address book: the phone's contacts in pinyin order, which are members (server), inviting the others; picking one to dial. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
	@Rule
	public TestBackend backend = new TestBackend();

	@Before
	public void setUp() throws Exception {
		patience = 5000;
		tick = 20;
		installPhoneData();
		addContact("1", "张三", "138 0013 8000");
		addContact("2", "李四", "13900000002");
		addContact("3", "Bob", "0755123456");
	}

	/** The phone tab's address book page, opened as the app opens it. */
	private FragmentActivity openAddressBookTab() throws Exception {
		// A bare FragmentActivity hosts PhoneFragment2 so the tab can be tested without
		// MainActivity; commitNow attaches the fragment synchronously, before the tab is clicked.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PhoneFragment2()).commitNow();
		host.findViewById(R.id.tab_3_layout).performClick();
		until("address book", () -> host.findViewById(R.id.country_lvcountry) != null);
		return host;
	}

	/**
	 * Renders the row through the adapter with no recycled view, so row text can be read without
	 * the ListView having been laid out.
	 */
	private static String row(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void addressBook_sortsByPinyin_marksMembers_andInvitesTheOthers() throws Exception {
		answer("phoneapi/phone_vos/is_register", "{\"result\":\"ok\",\"datas\":["
				+ "{\"member_name\":\"0755123456\",\"is_register\":\"0\"},"
				+ "{\"member_name\":\"13900000002\",\"is_register\":\"1\"},"
				+ "{\"member_name\":\"13800138000\",\"is_register\":\"0\"}]}");
		FragmentActivity host = openAddressBookTab();
		ListView list = (ListView) host.findViewById(R.id.country_lvcountry);
		// Sorting is by pinyin initial: Bob starts with B, 李 reads Li and 张 reads Zhang, so B < L
		// < Z gives this order and the section label L on row 1.
		assertEquals("Bob", row(list, 0, R.id.tv_name));
		assertEquals("李四", row(list, 1, R.id.tv_name));
		assertEquals("张三", row(list, 2, R.id.tv_name));
		assertEquals("L", row(list, 1, R.id.tv_lable));

		// Row 1's number has is_register 1, and its cross icon turns visible only once the reply
		// has been handled.
		until("is_register reply", () -> list.getAdapter().getView(1, null, list).findViewById(R.id.ic_cross)
				.getVisibility() == View.VISIBLE);
		// The numbers go in list order, joined by commas, with the spaces of 138 0013 8000
		// removed.
		assertEquals("0755123456,13900000002,13800138000",
				param(request("op=is_register"), "mobiles"));
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.ic_cross).getVisibility());

		host.findViewById(R.id.ll_invite_friends).performClick();
		Intent invite = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(InviteFriendsActivity.class.getName(), invite.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		List<SortModel> others = (List<SortModel>) invite.getSerializableExtra("invite_list");
		// Only the two contacts with is_register 0 are invited, still in list order.
		assertEquals(2, others.size());
		assertEquals("Bob", others.get(0).getName());
		assertEquals("张三", others.get(1).getName());
	}

	@Test
	public void failedReply_keepsTheList_showsBusy_andInvitesNobody() throws Exception {
		// No reply is scripted for is_register, so the request fails and a busy toast is expected.
		FragmentActivity host = openAddressBookTab();
		untilToast("服务器繁忙,请稍候再试");
		ListView list = (ListView) host.findViewById(R.id.country_lvcountry);
		assertEquals(3, list.getCount());
		host.findViewById(R.id.ll_invite_friends).performClick();
		// With no reply nobody is known to be a non-member, so inviting starts nothing.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void addressBookActivity_pickedContact_opensDialPadWithItsNumber() throws Exception {
		AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
		ListView list = (ListView) book.findViewById(R.id.country_lvcountry);
		// Contacts load asynchronously, so the test waits for all three rows.
		until("contacts", () -> list.getAdapter() != null && list.getCount() == 3);
		TextView search = (TextView) book.findViewById(R.id.filter_edit);
		// The filter matches letters against pinyin, so li keeps only 李四.
		search.setText("li");
		assertEquals(1, list.getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent dial = started(book);
		assertEquals(DialActivity.class.getName(), dial.getComponent().getClassName());
		// The pad is opened with tag 2 and the contact's number and name; the pad built from that
		// intent must then show both.
		assertEquals(2, dial.getIntExtra("tag", 0));
		assertEquals("13900000002", dial.getStringExtra("addressBook_number"));
		assertEquals("李四", dial.getStringExtra("addressBook_name"));

		DialActivity pad = Robolectric.buildActivity(DialActivity.class, dial).setup().get();
		assertEquals("13900000002", text(pad, R.id.phone_show));
		assertEquals("李四", text(pad, R.id.tv_number1));
	}
}

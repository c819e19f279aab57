/*
 * Robolectric tests of the people-nearby screen, the card it opens, greeting a stranger and the
 * list of greetings. Setup answers nearby_info with one member, 小美, 500 metres away, signs in, and
 * saves a longitude and latitude in UserSession so the screen can query at once. nearby() opens
 * the screen and waits for that one row; option() opens the filter popup and returns one of its
 * items. Each test follows the request URLs the app sends and the intents each screen starts, and
 * builds the next screen from those intents.
 */
package com.torvano.benben.chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.amap.api.location.AMapLocation;
import com.torvano.benben.BenBenHelper;
import com.torvano.benben.R;
import com.torvano.benben.activity.AddContactActivity;
import com.torvano.benben.activity.ChatActivity;
import com.torvano.benben.activity.PeopleNearbyActivity;
import com.torvano.benben.activity.SayHelloActivity;
import com.torvano.benben.activity.SayHelloChatActivity;
import com.torvano.benben.utils.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.chat.ChatTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * People nearby, the card, saying hello and the list of greetings. Under Robolectric the AMap
 * client gives no fix (it reports error 12, no location permission); the location the run sets is the one
 * the app saved (UserSession), which the screen uses until a fix comes, or a fix handed to its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest extends ChatTestBase {
	/**
	 * The account of 小美, the one nearby member in the setup reply.
	 */
	static final String MEI = "13800000005";

	@Before
	public void signedInWithASavedLocation() throws Exception {
		answer("phoneapi/socializing_setting/get_member_infopro", friends(ANNA, "Anna"));
		answer("mobile/api_nearby/nearby_info", "{\"result\":\"ok\",\"datas\":[{\"member_name\":\"" + MEI
				+ "\",\"member_nickname\":\"小美\",\"member_avatar\":\"m.png\",\"member_sex\":\"女\",\"distance\":500}]}");
		signIn(ME);
		until("contacts synced", () -> BenBenHelper.getInstance().isContactsSynced());
		// These saved coordinates are what the screen queries with, since no fix arrives in the
		// test.
		UserSession.getInstance().setLongitude("120.15");
		UserSession.getInstance().setLatitude("30.28");
	}

	private PeopleNearbyActivity nearby() throws Exception {
		PeopleNearbyActivity nearby = Robolectric.buildActivity(PeopleNearbyActivity.class).setup().get();
		ListView list = (ListView) nearby.findViewById(R.id.listView);
		// The adapter stays null until the reply is parsed, so the wait checks it before counting.
		until("people shown", () -> list.getAdapter() != null && list.getCount() == 1);
		return nearby;
	}

	private static View option(PeopleNearbyActivity nearby, int id) throws Exception {
		nearby.findViewById(R.id.filterButton).performClick();
		// The filter button shows the popup, which is then read by reflection.
		PopupWindow popup = field(nearby, "filterPopup");
		return popup.getContentView().findViewById(id);
	}

	@Test
	public void nearbyPeople_card_sayHello_andTheGreetingsList() throws Exception {
		PeopleNearbyActivity nearby = nearby();
		// The query carries the saved coordinates 120.15 and 30.28 and inquire=all by default.
		assertTrue(first("op=nearby_info").url.contains("membername=" + ME + "&storeid=39&long=120.15&lat=30.28&inquire=all"));
		ListView list = (ListView) nearby.findViewById(R.id.listView);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("小美", text(row, R.id.nearby_friend_name));
		// A distance of 500 is shown as "500米以内".
		assertEquals("500米以内", text(row, R.id.nearby_friend_distance));

		option(nearby, R.id.girl).performClick();
		// Picking the girl filter sends the query again with inquire=girl.
		until("filtered", () -> first("inquire=girl") != null);

		list.performItemClick(row, 0, 0);
		Intent cardIntent = started(nearby);
		// The card is opened with Tag "2", which gives it the 打招呼 button.
		assertEquals("2", cardIntent.getStringExtra("Tag"));
		SayHelloActivity card = Robolectric.buildActivity(SayHelloActivity.class, cardIntent).setup().get();
		assertEquals("小美", text(card, R.id.contact_personal_nickname_tv));
		assertEquals("500米以内", text(card, R.id.sayhello_distance_tv));
		assertEquals("打招呼", text(card, R.id.sayhello_group_btn));
		// The card asks get_info for 小美's details.
		until("moments asked", () -> first("op=get_info") != null);
		assertTrue(first("op=get_info").url.contains("membername=" + MEI));

		card.findViewById(R.id.sayhello_group_btn).performClick();
		Intent chatIntent = started(card);
		assertEquals(chatId(MEI), chatIntent.getStringExtra("userId"));
		// The neaysay flag shows the greeting bar, and the title is the raw member name because 小美
		// is no friend.
		assertTrue(chatIntent.getBooleanExtra("neaysay", false));
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
		assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_say_hello).getVisibility());
		assertEquals(MEI, text(chat, R.id.title));
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("你好呀");
		chat.findViewById(R.id.btn_send).performClick();

		// The greetings entry in the same popup opens the list of greeted chats, here one row with
		// the text just sent.
		option(nearby, R.id.say_hello_people).performClick();
		Intent greetingsIntent = started(nearby);
		assertEquals(SayHelloChatActivity.class.getName(), greetingsIntent.getComponent().getClassName());
		SayHelloChatActivity greetings = Robolectric.buildActivity(SayHelloChatActivity.class, greetingsIntent).setup().get();
		ListView greeted = (ListView) greetings.findViewById(R.id.list_view);
		assertEquals(1, greeted.getCount());
		View greetingRow = greeted.getAdapter().getView(0, null, greeted);
		assertEquals("你好呀", text(greetingRow, R.id.message));
		assertEquals(MEI, text(greetingRow, R.id.name));
		greetingRow.performClick();
		assertEquals(MEI, text(Robolectric.buildActivity(ChatActivity.class, started(greetings)).setup().get(), R.id.title));

		// The greeting bar's button opens the add-contact screen with 小美's name already filled in.
		chat.findViewById(R.id.btn_say_hello).performClick();
		Intent addIntent = started(chat);
		AddContactActivity add = Robolectric.buildActivity(AddContactActivity.class, addIntent).setup().get();
		assertEquals(MEI, ((EditText) add.findViewById(R.id.edit_note)).getText().toString());
	}

	@Test
	public void clearingMyLocation_tellsTheServer_andForgetsIt() throws Exception {
		answer("mobile/api_nearby/del_place", "{\"result\":\"ok\",\"datas\":\"1\"}");
		PeopleNearbyActivity nearby = nearby();
		option(nearby, R.id.clear).performClick();
		// Clearing sends del_place, shows a toast, forgets the saved longitude and closes the
		// screen.
		until("cleared", nearby::isFinishing);
		assertTrue(first("op=del_place").url.contains("membername=" + ME + "&storeid=39"));
		assertEquals("位置已清除", toast());
		assertNull(UserSession.getInstance().getLongitude());
	}

	@Test
	public void firstFix_withoutASavedLocation_findsPeopleThereAndSavesIt() throws Exception {
		UserSession.getInstance().setLongitude(null);
		UserSession.getInstance().setLatitude(null);
		PeopleNearbyActivity nearby = Robolectric.buildActivity(PeopleNearbyActivity.class).setup().get();
		// With no saved location, the screen sends no query until a fix comes.
		assertNull(first("op=nearby_info"));
		// what the AMap client hands over when the device has a fix
		AMapLocation fix = new AMapLocation("gps");
		fix.setLongitude(121.5);
		fix.setLatitude(31.2);
		// The listener is public so a fix can be handed in; the query then uses 121.5 and 31.2,
		// and the longitude is saved as "121.5".
		nearby.locationListener.onLocationChanged(fix);
		until("asked", () -> first("op=nearby_info") != null);
		assertTrue(first("op=nearby_info").url.contains("&long=121.5&lat=31.2&inquire=all"));
		assertEquals("121.5", UserSession.getInstance().getLongitude());
	}

	@Test
	public void unreadableReply_saysThereIsNoData_andANoDataReplyClosesTheSpinner() throws Exception {
		// When datas is not a list, the screen shows a no-data toast and never sets an adapter.
		answer("mobile/api_nearby/nearby_info", "{\"result\":\"ok\",\"datas\":\"none\"}");
		PeopleNearbyActivity nearby = Robolectric.buildActivity(PeopleNearbyActivity.class).setup().get();
		untilToast("没有相关数据");
		assertNull(((ListView) nearby.findViewById(R.id.listView)).getAdapter());

		// A fail result closes the spinner rather than leaving it showing.
		answer("mobile/api_nearby/nearby_info", "{\"result\":\"fail\"}");
		PeopleNearbyActivity empty = Robolectric.buildActivity(PeopleNearbyActivity.class).setup().get();
		ProgressDialog spinner = field(empty, "progressDialog");
		until("spinner closed", () -> !spinner.isShowing());
	}
}

/*
 * Seeds 60 public chat rooms, signs in, and drives PublicChatRoomsActivity through its paged list,
 * its search filter, a tap into ChatActivity and a room destroyed on the service. rooms() and
 * name() read the list through its adapter, so counts leave out the load-more footer and rows are
 * inflated on demand rather than taken from the screen. Each later step depends on the list state
 * left by the step before it, so the order of the steps matters.
 */
package com.torvano.benben.chat;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.torvano.benben.R;
import com.torvano.benben.activity.ChatActivity;
import com.torvano.benben.activity.PublicChatRoomsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.chat.ChatTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Public chat rooms on the chat service, paged, searched, entered and destroyed. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomsTest extends ChatTestBase {

	/**
	 * Counts only room rows: with the first page loaded the adapter also holds the footer, so 51 -
	 * 1 = 50.
	 */
	private static int rooms(ListView list) {
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	private static String name(ListView list, int position) {
		// Inflates the row afresh with no recycled view, so positions that are not on screen can
		// be read too.
		View row = list.getAdapter().getView(position, null, list);
		return text(row, R.id.name);
	}

	@Test
	public void chatRooms_pageScrollSearchEnterAndDestroy() throws Exception {
		for (int i = 1; i <= 60; i++) { // the screen asks for 50 a page
			// Every tenth room, room10 to room60, gets the other name prefix, which gives the
			// search below exactly six matches.
			EMChatManager.addPublicChatRoom("room" + i, (i % 10 == 0 ? "闲聊" : "房间") + i);
		}
		signIn(ME);
		PublicChatRoomsActivity screen = Robolectric.buildActivity(PublicChatRoomsActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.list);
		until("first page", () -> list.getAdapter() != null && rooms(list) > 0);
		assertEquals(50, rooms(list));
		assertEquals("房间1", name(list, 0));
		assertEquals("闲聊50", name(list, 49));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.loadmoreView).getVisibility());

		// scrolled to the end: the next page
		list.setSelection(list.getCount() - 2); // the last room (the footer takes no selection)
		// Idles the main looper so the selection is laid out before the last visible position is
		// checked; with 51 entries, the footer at position 50 must be visible.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
		// The scroll listener is private to the ListView, so it is read by reflection and given an
		// idle state, which is what loads the next page here.
		AbsListView.OnScrollListener scroll = field(list, "mOnScrollListener");
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		until("second page", () -> rooms(list) == 60);
		assertEquals("房间51", name(list, 50));
		// All 60 rooms are loaded, so the footer is hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.loadmoreView).getVisibility());

		// search, then clear
		EditText query = (EditText) screen.findViewById(R.id.query);
		query.setText("闲聊");
		// The filter applies at once on the text change: rooms 10, 20 and so on up to 60 match,
		// kept in their list order.
		assertEquals(6, rooms(list));
		assertEquals("闲聊10", name(list, 0));
		assertEquals("闲聊60", name(list, 5));
		screen.findViewById(R.id.search_clear).performClick();
		assertEquals(60, rooms(list));

		// tap a room: its chat screen
		list.performItemClick(null, 2, 2);
		// Position 2 is the third room, so the intent carries room3 and chat type 3.
		Intent chat = started(screen);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("room3", chat.getStringExtra("userId"));
		assertEquals(3, chat.getIntExtra("chatType", 0));
		ChatActivity chatScreen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
		Fragment fragment = field(chatScreen, "chatFragment");
		assertEquals("房间3", ((TextView) fragment.getView().findViewById(R.id.title)).getText().toString());

		// a destroyed room leaves the list, also the search results
		query.setText("闲聊");
		EMChatManager.destroyPublicChatRoom("room10");
		// Destroying room10 while the list is filtered must update both the filtered rows and the
		// full list once the main looper has run the posted change.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(5, rooms(list));
		assertEquals("闲聊20", name(list, 0));
		query.setText("");
		assertEquals(59, rooms(list));
		// Rows are still backed by the service's EMChatRoom objects after the filter is cleared.
		assertEquals(EMChatRoom.class, list.getItemAtPosition(0).getClass());
	}
}

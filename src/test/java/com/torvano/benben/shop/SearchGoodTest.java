/*
 * Drives the goods search screen under Robolectric. The first test submits a padded keyword and
 * checks the results screen it starts. It then opens a second search screen that shows the saved
 * keyword in its history, replays it and clears it. The second test checks the hint shown when
 * there is no history, so its result depends on the history store being empty when it starts.
 */
package com.torvano.benben.shop;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torvano.benben.R;
import com.torvano.benben.activity.SearchGoodActivity;
import com.torvano.benben.activity.SearchGoodShowActivity;
import com.torvano.benben.search.ProfileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.torvano.benben.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchGoodTest {

	@Test
	public void searchOpensResultsAndKeepsHistory_clearEmptiesIt() {
		SearchGoodActivity search = Robolectric.buildActivity(SearchGoodActivity.class).setup().get();
		((EditText) search.findViewById(R.id.search_edit)).setText(" 耳机 ");
		search.findViewById(R.id.top_search_layout).performClick();
		Intent results = started(search);
		assertEquals(SearchGoodShowActivity.class.getName(), results.getComponent().getClassName());
		assertEquals("耳机", results.getStringExtra("text"));
		assertTrue(results.getBooleanExtra("issort", false) && results.getBooleanExtra("issearch", false));
		// Submitting a search also closes the search screen, so going back does not return to it.
		assertTrue(search.isFinishing());

		SearchGoodActivity again = Robolectric.buildActivity(SearchGoodActivity.class).setup().get();
		again.findViewById(R.id.search_edit).performClick();
		ListView history = (ListView) again.findViewById(R.id.list_view);
		assertEquals(View.VISIBLE, history.getVisibility());
		// Position 1 holds the one saved keyword and position 2 the clear row, as the steps below
		// rely on.
		View row = history.getAdapter().getView(1, null, history);
		assertEquals("耳机", text(row, R.id.serch_history_textview));
		history.performItemClick(row, 1, 0);
		assertEquals("耳机", started(again).getStringExtra("text"));

		View clear = history.getAdapter().getView(2, null, history);
		clear.performClick();
		assertEquals(View.VISIBLE, again.findViewById(R.id.empty_history_layout).getVisibility());
		assertEquals(View.GONE, history.getVisibility());
		// Clearing empties the stored history in ProfileManager, not only the list on screen.
		assertTrue(ProfileManager.getInstance().getSearchHistory().isEmpty());
	}

	@Test
	public void emptyHistory_showsTheEmptyHint() {
		// No keyword is submitted here, so opening the field must find an empty history.
		SearchGoodActivity search = Robolectric.buildActivity(SearchGoodActivity.class).setup().get();
		search.findViewById(R.id.search_edit).performClick();
		assertEquals(View.VISIBLE, search.findViewById(R.id.empty_history_layout).getVisibility());
		assertEquals(View.GONE, search.findViewById(R.id.list_view).getVisibility());
	}
}

/*
 * Covers the all-products tab, the search box and the results page. A category row passes its
 * stc_id to the results page, which asks for all_gem tagged stc_id and opens an item's issue in
 * state 01. A typed search is trimmed, saved to the search history and sent tagged search, and the
 * history list can be cleared from its own row.
 */
package com.torvano.duobao.duobao;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torvano.benben.R;
import com.torvano.benben.search.ProfileManager;
import com.torvano.duobao.activity.DuoBaoSearchGoodActivity;
import com.torvano.duobao.activity.DuoBaoSearchGoodShowActivity;
import com.torvano.duobao.activity.DuocommodityActivty;
import com.torvano.duobao.activity.MediaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.torvano.benben.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J4 all products tab, J5 search box with its history, J6 results. */
@RunWith(RobolectricTestRunner.class)
public class SearchGoodsTest extends DuobaoTestSupport {

	/**
	 * One good with join_num 40 of total_num 50, shown as 10 remaining.
	 */
	private static final String GOODS = "{'result':'ok','datas':[{'gem_id':'9','goods_name':'平板','join_num':'40','total_num':'50','goods_image':'t.png'}]}";

	@Test
	public void categoryOpensItsGoodsAndAGoodOpensItsIssue() throws Exception {
		// The same all_gem action answers both the category list and the goods list, so its reply
		// is replaced between the two pages.
		answer("gem_setting/all_gem", "{'result':'ok','datas':[{'stc_id':'12','stc_name':'数码'}]}");
		MediaActivity home = Robolectric.buildActivity(MediaActivity.class).setup().get();
		home.findViewById(R.id.tabinfo_selection_layout).performClick();
		until("products tab", () -> home.findViewById(R.id.listView) != null);
		ListView categories = (ListView) home.findViewById(R.id.listView);
		until("categories", () -> categories.getAdapter() != null && categories.getAdapter().getCount() == 1);
		View row = categories.getAdapter().getView(0, null, categories);
		assertEquals("数码", text(row, R.id.tv_name));
		categories.performItemClick(row, 0, 0);
		Intent show = untilStarted(home);
		assertEquals("12", show.getStringExtra("stc_id"));

		// Replaced before the results page is built, since that page asks for all_gem on start.
		answer("gem_setting/all_gem", GOODS);
		DuoBaoSearchGoodShowActivity results = Robolectric.buildActivity(DuoBaoSearchGoodShowActivity.class, show).setup().get();
		untilRequest("op=all_gem&store_id=");
		assertTrue(request("&stc_id=12&tag=stc_id") != null);
		ListView goods = (ListView) results.findViewById(R.id.listView);
		until("goods", () -> goods.getAdapter() != null && goods.getAdapter().getCount() == 1);
		View good = goods.getAdapter().getView(0, null, goods);
		assertEquals("平板", text(good, R.id.item_search_name));
		assertEquals("10", text(good, R.id.item_search_remaining));
		// The click opens the good's issue with its gem_id 9 and state 01, the in-progress state
		// of the detail page.
		goods.performItemClick(good, 0, 0);
		Intent detail = untilStarted(results);
		assertEquals(DuocommodityActivty.class.getName(), detail.getComponent().getClassName());
		assertEquals("9", detail.getStringExtra("gem_id"));
		assertEquals("01", detail.getStringExtra("state"));
	}

	@Test
	public void searchSavesKeywordAndHistoryCanBeCleared() throws Exception {
		// History lives in the ProfileManager singleton, so it is cleared first to keep the empty
		// view and the later count independent of other tests.
		ProfileManager.getInstance().clearSearchHistory();
		DuoBaoSearchGoodActivity search = Robolectric.buildActivity(DuoBaoSearchGoodActivity.class).setup().get();
		assertEquals(View.VISIBLE, search.findViewById(R.id.emptyView).getVisibility());
		((EditText) search.findViewById(R.id.search_constraints)).setText(" phone ");
		// The keyword was typed with spaces around it; the search sends and saves it trimmed.
		search.findViewById(R.id.search_button).performClick();
		Intent show = untilStarted(search);
		assertEquals("phone", show.getStringExtra("text"));
		assertEquals("phone", ProfileManager.getInstance().getSearchHistory().get(0));

		answer("gem_setting/all_gem", "{'result':'ok','datas':[]}");
		DuoBaoSearchGoodShowActivity results = Robolectric.buildActivity(DuoBaoSearchGoodShowActivity.class, show).setup().get();
		// An empty datas list makes the results page show its own empty view.
		untilRequest("&keywords=phone&tag=search");
		until("no results", () -> results.findViewById(R.id.resultEmptyView).getVisibility() == View.VISIBLE);

		DuoBaoSearchGoodActivity again = Robolectric.buildActivity(DuoBaoSearchGoodActivity.class).setup().get();
		ListView history = (ListView) again.findViewById(R.id.listView);
		// One saved keyword gives a count of 2. Row 0's tv_foot clears the whole history at once,
		// which brings the empty view back.
		assertEquals(2, history.getAdapter().getCount());
		history.getAdapter().getView(0, null, history).findViewById(R.id.tv_foot).performClick();
		assertEquals(0, ProfileManager.getInstance().getSearchHistory().size());
		assertEquals(View.VISIBLE, again.findViewById(R.id.emptyView).getVisibility());
	}
}

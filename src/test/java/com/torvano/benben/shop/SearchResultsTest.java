/*
 * Checks the goods results screen against a stubbed search_goods reply of two items. A keyword
 * search and a category search must each send the expected query and refill the results on every
 * sort tab. The layout toggle must swap the list for a grid, and an empty reply must show the
 * empty view. SearchGoodShowActivity and ShopSortActivity keep static fields that outlive one
 * test, so setUp resets the list mode and the cached result, and each category test writes the
 * class it wants. shownResults finds whichever results view is on screen, and waitForRows polls it
 * until its adapter holds the expected count.
 */
package com.torvano.benben.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
import com.torvano.benben.activity.ProductDetailActivity;
import com.torvano.benben.activity.SearchGoodShowActivity;
import com.torvano.benben.activity.ShopSortActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.shop.ShopTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest {
	@Rule
	public TestBackend backend = new TestBackend();

	@Before
	public void setUp() throws Exception {
		login();
		// Static state is reset so that an earlier grid toggle or cached result cannot leak into
		// this test.
		SearchGoodShowActivity.isListType = true;
		SearchGoodShowActivity.searchResult = null;
		// Both goods share store 5, and goods 32 comes second, which puts it at position 1 in the
		// list.
		answer("phoneapi/shop_setting/search_goods", "{\"result\":\"ok\",\"datas\":["
				+ "{\"goods_id\":\"31\",\"store_id\":\"5\",\"goods_name\":\"蓝牙耳机\",\"goods_salenum\":\"12\",\"goods_price\":\"99.00\",\"goods_image\":\"e.png\"},"
				+ "{\"goods_id\":\"32\",\"store_id\":\"5\",\"goods_name\":\"头戴耳机\",\"goods_salenum\":\"3\",\"goods_price\":\"199.00\",\"goods_image\":\"f.png\"}]}");
	}

	/** The visible list or grid of the shown tab. */
	static AbsListView shownResults(SearchGoodShowActivity activity) {
		// Only the fragment content area is searched, so views with the same ids elsewhere on the
		// screen are ignored.
		View content = activity.findViewById(R.id.fragment_content_rl);
		// The ids are tried in order and the first one on screen wins, so a list left hidden
		// behind a shown grid is skipped.
		for (int id : new int[] { R.id.listView1, R.id.gridview1, R.id.result_list, R.id.result_grid }) {
			AbsListView list = findShown(content, id);
			if (list != null) return list;
		}
		return null;
	}

	/**
	 * Searches depth first and matches a view only if it is shown, which in Android also requires
	 * every ancestor to be visible and attached; it returns null if nothing matches.
	 */
	static AbsListView findShown(View root, int id) {
		if (root.getId() == id && root.isShown()) return (AbsListView) root;
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				AbsListView found = findShown(group.getChildAt(i), id);
				if (found != null) return found;
			}
		}
		return null;
	}

	private void waitForRows(final SearchGoodShowActivity activity, final int rows) throws Exception {
		until(() -> {
			AbsListView list = shownResults(activity);
			// The adapter can still be null before the first reply is handled, hence the null
			// check before counting.
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() == rows;
		});
	}

	@Test
	public void keywordSearch_sortsBySalesThenPrice_andOpensAProduct() throws Exception {
		SearchGoodShowActivity show = Robolectric.buildActivity(SearchGoodShowActivity.class, new Intent()
				.putExtra("issort", true).putExtra("search_keyword", "耳机")).setup().get();
		// Without a chosen sort, the first request sorts by sales, and the keyword from the intent
		// goes into the query percent-encoded.
		waitForRequest("op=search_goods", "keywords=%E8%80%B3%E6%9C%BA", "search_tag=goods_salenum", "is_search=search");
		waitForRows(show, 2);
		assertEquals("耳机", ((EditText) show.findViewById(R.id.search_edit)).getText().toString());
		// Tapping the price tab sends a new request with the price sort, and the list is refilled
		// from the same two-item stub.
		show.findViewById(R.id.tab_shop_price).performClick();
		waitForRequest("search_tag=goods_price");
		waitForRows(show, 2);

		AbsListView list = shownResults(show);
		// Position 1 is goods 32 in the stub, so the product URL must carry goods_id=32.
		list.performItemClick(null, 1, 0);
		Intent product = started(show);
		assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
		assertTrue(product.getStringExtra("product_url"), product.getStringExtra("product_url").contains("goods_id=32"));
	}

	@Test
	public void categorySearch_eachTabAsksForItsOwnSort_andTheLayoutSwitchesToAGrid() throws Exception {
		// These are the values a third-level tap in ShopSortTest leaves behind: storeUrl holds the
		// class name and storeTitle holds the id.
		ShopSortActivity.storeUrl = "衬衫";
		ShopSortActivity.storeTitle = "71";
		final SearchGoodShowActivity show = Robolectric.buildActivity(SearchGoodShowActivity.class).setup().get();
		// With no keyword in the intent, the screen searches by class, taking gc_id from
		// storeTitle.
		waitForRequest("is_search=gc_id", "gc_id=71", "search_tag=goods_salenum");
		waitForRows(show, 2);
		int[] tabs = { R.id.tab_shop_popularity, R.id.tab_shop_time, R.id.tab_shop_price };
		String[] sorts = { "goods_hot", "goods_addtime", "goods_price" };
		// Tabs and sort codes are paired by index, so each tap must send its own search_tag for
		// the same class.
		for (int i = 0; i < tabs.length; i++) {
			show.findViewById(tabs[i]).performClick();
			waitForRequest("is_search=gc_id", "gc_id=71", "search_tag=" + sorts[i]);
			waitForRows(show, 2);
		}
		// The toggle swaps the layout without a new request, and the grid must still show both
		// goods.
		show.findViewById(R.id.shop_sort_img).performClick();
		until(() -> {
			AbsListView shown = shownResults(show);
			// A shown results view that is not a ListView is taken to be the grid.
			return shown != null && !(shown instanceof ListView) && shown.getAdapter().getCount() == 2;
		});
	}

	@Test
	public void noGoodsFound_showsTheEmptyHint() throws Exception {
		// Replaces the two-item reply from setUp with an empty one for this test only.
		answer("phoneapi/shop_setting/search_goods", "{\"result\":\"ok\",\"datas\":[]}");
		ShopSortActivity.storeUrl = "衬衫";
		ShopSortActivity.storeTitle = "71";
		final SearchGoodShowActivity show = Robolectric.buildActivity(SearchGoodShowActivity.class).setup().get();
		until(() -> {
			View empty = show.findViewById(R.id.id_empty_view);
			return empty != null && empty.isShown();
		});
	}
}

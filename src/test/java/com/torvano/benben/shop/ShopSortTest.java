/*
 * Exercises the category browser against a stubbed classify_list. The stub has two first-level
 * classes, each with one second-level group and its third-level classes. One test opens on a given
 * first-level id, finds the page that holds a second-level group, and taps a third-level class to
 * start a category search. It then uses the all-classes grid to jump back to the first page. The
 * other test removes the stub and expects the timeout toast.
 */
package com.torvano.benben.shop;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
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
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ShopSortTest {
	@Rule
	public TestBackend backend = new TestBackend();

	@Before
	public void setUp() throws Exception {
		login();
		// Class 7 comes second in the list, so opening with gc_id 7 must select page 1; its group
		// has two third-level classes, 71 and 72.
		answer("phoneapi/shop_setting/classify_list", "{\"result\":\"ok\",\"datas\":["
				+ "{\"gc_id\":\"1\",\"gc_name\":\"数码\",\"class_2\":[{\"gc_name\":\"手机通讯\",\"class_3\":[{\"gc_id\":\"11\",\"gc_name\":\"手机\"}]}]},"
				+ "{\"gc_id\":\"7\",\"gc_name\":\"服装\",\"class_2\":[{\"gc_name\":\"男装\",\"class_3\":[{\"gc_id\":\"71\",\"gc_name\":\"衬衫\"},{\"gc_id\":\"72\",\"gc_name\":\"T恤\"}]}]}]}");
	}

	@Test
	public void threeLevels_openOnTheGivenClass_andAThirdLevelTapSearchesIt() throws Exception {
		final ShopSortActivity sort = Robolectric.buildActivity(ShopSortActivity.class,
				new Intent().putExtra("gc_id", "7")).setup().get();
		final ViewPager pager = (ViewPager) sort.findViewById(R.id.categorypager);
		until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.VISIBLE, sort.findViewById(R.id.indicator).getVisibility());
		GridView classes = null;
		// Every page the pager has created is searched, so the test does not depend on which page
		// sits at which child index; each page is a ListView whose row 0 is its second-level
		// group.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView list = (ListView) pager.getChildAt(i);
			View row = list.getAdapter().getView(0, null, list);
			if ("男装".equals(text(row, R.id.item_gridview_tv))) {
				classes = (GridView) row.findViewById(R.id.item_gridview);
			}
		}
		assertNotNull(classes);
		assertEquals(2, classes.getAdapter().getCount());
		// Item 0 is class 71, named 衬衫, which the activity leaves in the static fields read by the
		// results screen.
		classes.performItemClick(null, 0, 0);
		Intent search = started(sort);
		assertEquals(SearchGoodShowActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("71", ShopSortActivity.storeTitle);
		assertEquals("衬衫", ShopSortActivity.storeUrl);

		// the grid of all first-level classes: a tap goes back to that class's page
		sort.findViewById(R.id.title_imageView).performClick();
		GridView all = (GridView) sort.findViewById(R.id.category_all);
		assertEquals(2, all.getAdapter().getCount());
		// Item 0 of the all-classes grid is class 1, the first page, so the pager must move back
		// to page 0 and be shown again.
		all.performItemClick(null, 0, 0);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(View.VISIBLE, pager.getVisibility());
	}

	@Test
	public void classesNotAnswered_saysTheServerTimedOut() throws Exception {
		// Deletes the reply stored in setUp, so the back end has no answer for the class list.
		new java.io.File(backend.getRoot(), "phoneapi/shop_setting/classify_list.json").delete();
		Robolectric.buildActivity(ShopSortActivity.class).setup();
		untilToast("连接服务器超时，请稍后重试");
	}
}

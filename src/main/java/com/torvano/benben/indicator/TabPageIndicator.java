/*
 * A horizontally scrolling tab strip tied to a ViewPager. setViewPager builds one TextView per
 * page, tagged with its page index, and registers as the pager's page listener. A tab tap sets the
 * pager's current item. The pager's onPageSelected then calls selectTab, which restyles the tabs
 * and scrolls the chosen one to the center. Tabs reflect the adapter only when setViewPager runs,
 * so changed pages need another call.
 */
package com.torvano.benben.indicator;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable row of tabs, one per page of a ViewPager, titled by the adapter's page titles.
 * Tapping a tab shows its page; the selected tab follows the pager. Tabs are built in code.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener,
		View.OnClickListener {
	/**
	 * Text colors for the selected and unselected tabs, as ARGB ints.
	 */
	static final int SELECTED_COLOR = 0xFFE4393C;
	static final int NORMAL_COLOR = 0xFF666666;

	/**
	 * The only child of the scroll view; it holds the tabs, and its child index equals the page
	 * index.
	 */
	final LinearLayout tabLayout;
	ViewPager viewPager;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// With fill viewport, a strip narrower than the screen is stretched, and the weight of 1
		// on each tab then shares the extra width equally.
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Binds to pager (which must already have its adapter) and builds the tabs. */
	public void setViewPager(ViewPager pager) {
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		if (viewPager != null) {
			// Unhooks the previous pager so it no longer drives this strip.
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = pager;
		pager.addOnPageChangeListener(this);
		tabLayout.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int count = adapter.getCount();
		// 16 dp of side padding, converted to pixels; for example, 32 px at density 2.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				getResources().getDisplayMetrics());
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			TextView tab = new TextView(getContext());
			// A null page title becomes an empty tab rather than failing.
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setPadding(padding, 0, padding, 0);
			// The tag holds the page index that onClick reads back.
			tab.setTag(i);
			tab.setFocusable(true);
			tab.setOnClickListener(this);
			tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 1f));
		}
		// Marks the pager's current page without waiting for a page change.
		selectTab(pager.getCurrentItem());
		requestLayout();
	}

	void selectTab(int index) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			TextView tab = (TextView) tabLayout.getChildAt(i);
			boolean selected = i == index;
			tab.setSelected(selected);
			// The style is set on every tab, so the previous selection is cleared in the same
			// loop.
			tab.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
			tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
			if (selected) {
				scrollToTab(tab);
			}
		}
	}

	/** Scrolls so the tab is centered, once it has been laid out. */
	void scrollToTab(final View tab) {
		post(new Runnable() {
			@Override
			public void run() {
				// Post defers the scroll until the tab has a position. Example: left 300, width
				// 100, strip width 400 gives 300 - 150 = 150. smoothScrollTo clamps values outside
				// the scroll range, such as negatives for the first tabs.
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Tabs exist only after setViewPager, so viewPager is set by the time a tab can be tapped.
		viewPager.setCurrentItem((Integer) v.getTag()); // onPageSelected selects the tab
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

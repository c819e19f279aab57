/*
 * Serves PhotoActivity's ready-made page views to a ViewPager, attaching each view to the
 * container when its page is created and detaching it when the page is destroyed.
 */
package com.torvano.benben.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages of PhotoActivity. The count changes only in notifyDataSetChanged, so a view removed
 * from the list before that call does not upset the pager.
 */
class PhotoPagerAdapter extends PagerAdapter {
	final PhotoActivity activity;
	final ArrayList<View> views;
	private int size;

	PhotoPagerAdapter(PhotoActivity activity, ArrayList<View> views) {
		this.activity = activity;
		this.views = views;
		size = views == null ? 0 : views.size();
	}

	@Override
	public int getCount() {
		return size;
	}

	@Override
	public void notifyDataSetChanged() {
		size = views == null ? 0 : views.size();
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and re-create every page on each
		// notifyDataSetChanged, so a removed view leaves and the rest shift into place.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// A view that still has a parent is not added again, since adding an attached view throws.
		if (view.getParent() == null) {
			container.addView(view);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}

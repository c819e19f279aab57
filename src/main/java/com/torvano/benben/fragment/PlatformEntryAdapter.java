/*
 * Builds the entry grid of PlatformFragment2 with one cell per fragment.iconResIds entry, showing
 * its icon, the tabTitles text at the same position, and a badge only on the third cell while
 * fragment.isLoaded is set. Each bind attaches a PlatformEntryClickListener for that position.
 */
package com.torvano.benben.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvano.benben.R;

/**
 * 平台界面 gridView的适配器
 *
 */
class PlatformEntryAdapter extends BaseAdapter {

	final PlatformFragment2 fragment;

	public PlatformEntryAdapter(PlatformFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.iconResIds.length;
	}

	@Override
	public Object getItem(int position) {
		return fragment.iconResIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = fragment.getActivity().getLayoutInflater().inflate(R.layout.platform_gridview_item, null);
		} else {
			view = convertView;
		}

		ImageView iconView = (ImageView) view.findViewById(R.id.platform_grid_icon);
		ImageView badge = (ImageView) view.findViewById(R.id.platform_grid_badge);
		TextView textView = (TextView) view.findViewById(R.id.platform_grid_title);
		iconView.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(fragment.iconResIds[position]));
		textView.setText(fragment.tabTitles[position]);
		// Position 2 is the notice entry; PlatformEntryClickListener clears isLoaded and hides
		// this badge when it is tapped.
		if (position == 2 && fragment.isLoaded) {
			badge.setVisibility(View.VISIBLE);
		} else {
			badge.setVisibility(View.GONE);
		}
		// A fresh listener is set on every bind so a recycled view gets the current position and
		// its own badge view.
		view.setOnClickListener(new PlatformEntryClickListener(this, position, badge));
		return view;
	}

}

/*
 * Supplies the PersonFragment menu grid with one cell per entry of fragment.menuIconIds, each
 * showing that icon and the string from menuTextIds at the same position. Cells reuse an
 * ItemViewHolder kept in the view tag.
 */
package com.torvano.benben.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvano.benben.R;

/**
 * 宫格布局的适配器
 * 
 */
class PersonGridAdapter extends BaseAdapter {

	final PersonFragment fragment;

	PersonGridAdapter(PersonFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// menuTextIds is read at the same position, so it must be at least as long as menuIconIds.
		return fragment.menuIconIds.length;
	}

	@Override
	public Object getItem(int position) {
		return fragment.menuIconIds[position];
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@SuppressLint({ "ResourceAsColor", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View currentView;
		ItemViewHolder holder;
		// A recycled view already carries its holder in its tag, set below when it was first
		// inflated, so the lookups are not repeated.
		if (convertView != null) {
			currentView = convertView;
			holder = (ItemViewHolder) currentView.getTag();
		} else {
			holder = new ItemViewHolder();
			currentView = fragment.getActivity().getLayoutInflater().inflate(R.layout.layout_person_item, null);
			holder.icon = (ImageView) currentView.findViewById(R.id.iv_person_interest_icon);
			holder.title = (TextView) currentView.findViewById(R.id.tv_person_interest_title);
			holder.container = (RelativeLayout) currentView.findViewById(R.id.view_container);

			currentView.setTag(holder);
		}
		holder.icon.setImageResource(fragment.menuIconIds[position]);
		holder.title.setText(fragment.menuTextIds[position]);
		return currentView;
	}
}

/*
 * Fills the shop menu grid from the fragment's icon and title arrays. Each cell also gets its own
 * ShopMenuClickListener, which is given the cell's badge so it can hide it.
 */
package com.torvano.benben.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvano.benben.R;

/**
 * 商城菜单(消息、客服、0元传媒、排行榜、分类)的适配器
 */
class ShopGridAdapter extends BaseAdapter {

	final ShopFragment fragment;

	ShopGridAdapter(ShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// The count follows iconResIds, so menuTitles must be at least as long or getItem and
		// getView fail for the last cells.
		return fragment.iconResIds.length;
	}

	@Override
	public Object getItem(int position) {
		return fragment.menuTitles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as is; its icon, title, badge and listener are all overwritten
		// below.
		View view = convertView != null ? convertView
				: fragment.getActivity().getLayoutInflater().inflate(R.layout.shop_grid_item, parent, false);
		ImageView badge = (ImageView) view.findViewById(R.id.shop_grid_badge);
		((ImageView) view.findViewById(R.id.shop_grid_icon)).setImageResource(fragment.iconResIds[position]);
		((TextView) view.findViewById(R.id.shop_grid_title)).setText(fragment.menuTitles[position]);
		// 新消息标记只在"消息"上显示
		badge.setVisibility(position == 0 && fragment.loaded ? View.VISIBLE : View.GONE);
		// A fresh listener on every bind keeps a recycled cell pointing at its current position
		// and badge.
		view.setOnClickListener(new ShopMenuClickListener(fragment, position, badge));
		return view;
	}
}

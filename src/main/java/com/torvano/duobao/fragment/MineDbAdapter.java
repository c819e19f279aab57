/*
 * Lists menu rows built from two arrays on the fragment: labelResIds gives each title and the row
 * count, and iconResIds gives the icon at the same index. Rows are recycled through a
 * MineDbViewHolder kept as the row view's tag.
 */
package com.torvano.duobao.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvano.benben.R;

/**
 * ListView适配器
 */
class MineDbAdapter extends BaseAdapter{
	
	final MineDbFragment fragment;
	
	MineDbAdapter(MineDbFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// iconResIds needs at least as many entries as labelResIds, or getView fails on the last
		// rows.
		return fragment.labelResIds.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the label resource id boxed as an Integer, while the item id is simply the
		// position.
		return fragment.labelResIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MineDbViewHolder holder = null;
		if(convertView == null){
			holder = new MineDbViewHolder(this);
			// Inflated with no parent and attachToRoot false, which is what the lint suppression
			// above covers.
			convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.item_db_mine, null, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_db_mine_icon);
			holder.title = (TextView) convertView.findViewById(R.id.item_db_mine_title);
			convertView.setTag(holder);
		}else{
			holder = (MineDbViewHolder) convertView.getTag();
		}
		holder.icon.setImageResource(fragment.iconResIds[position]);
		// setText(int) treats the entry as a string resource id, so labelResIds must hold string
		// ids.
		holder.title.setText(fragment.labelResIds[position]);
		
		return convertView;
	}

}

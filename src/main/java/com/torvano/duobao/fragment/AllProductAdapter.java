/*
 * Feeds the fragment's products list to a ListView, one row per product showing its stcName. Rows
 * are recycled through an AllProductViewHolder kept as the row view's tag. Each name view is
 * tagged with its position so AllProductItemClickListener can find it again.
 */
package com.torvano.duobao.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvano.benben.R;

/***
 * ListView适配器
 */
public class AllProductAdapter extends BaseAdapter {
	
	final AllProductFragment fragment;
	
	public AllProductAdapter(AllProductFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// A null products list shows as an empty list rather than failing.
		return fragment.products == null?0:fragment.products.size();
	}

	@Override
	public Object getItem(int position) {
		// Items and ids go unused: click handling reads fragment.products by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AllProductViewHolder holder = null;
		if(convertView == null){
			convertView = View.inflate(fragment.getActivity(),R.layout.all_product_list_item,
					null);
			holder = new AllProductViewHolder(fragment);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		}else{
			holder = (AllProductViewHolder) convertView.getTag();
		}
		// The tag is reset on every bind because a recycled row may now show a different position.
		// The boxed Integer equals the autoboxed position that findViewWithTag is later given.
		holder.nameView.setTag(Integer.valueOf(position));
		String text = fragment.products.get(position).stcName;
		holder.nameView.setText(text);
		return convertView;
	}

}

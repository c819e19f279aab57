/*
 * Feeds a list of KeyValue pairs to a list view: each row shows its key, and a letter header
 * appears only on the first row of a group. getView asks getSectionForPosition for the first
 * character of the row's value. It then compares the row with getPositionForSection, which scans
 * from the top for the first row whose uppercased value starts with that character. setProducts
 * swaps in a new list and redraws the rows.
 */
package com.torvano.duobao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.utils.AppUtils;
import com.torvano.duobao.model.KeyValue;

import java.util.List;

/**
 * 字母索引列表适配器
 *
 */
public  class AlphabetIndexAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Rows are shown in stored order, and grouping depends on rows with the same leading character
	 * sitting next to each other, because only the first matching row gets a header.
	 */
	private List<KeyValue> products;//数据源
	private final LayoutInflater inflater;
	
	/**
	 * 构造函数
	 * @param context
	 */
	public AlphabetIndexAdapter(Context context, List<KeyValue> _products) {
		this.context = context;
		this.products = _products;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * 设置数据源
	 * @param _products
	 */
	public void setProducts(List<KeyValue> _products) {
		this.products = _products;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return products != null ? products.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordHolder holder = null;
		// Views are inflated and looked up once per row view; the holder kept in the tag lets
		// recycled rows skip findViewById.
		if (convertView == null) {
			holder = new RecordHolder(this);
			convertView = inflater.inflate(R.layout.list_item_alphabet_index, null);
			holder.titleView = (TextView)convertView.findViewById(R.id.product_title);
			holder.detailView = (TextView)convertView.findViewById(R.id.product_detail);
			convertView.setTag(holder);
		}else {
			holder=(RecordHolder) convertView.getTag();
		} 
		// The row index is kept on the detail view so code that holds only that view can find its
		// row.
		holder.detailView.setTag(position);		
		final KeyValue node = products.get(position);
		int section = getSectionForPosition(position);
		// Example: values "A", "A", "B" give sections 65, 65 and 66; position 1 resolves to row 0
		// for section 65, so only rows 0 and 2 show a header.
		if(position == getPositionForSection(section)){ 
			holder.titleView.setVisibility(View.VISIBLE);
			if(node != null &&AppUtils.isNotEmpty(node.getValue())){
				holder.titleView.setText(node.getValue()); 
			}
		}else{
			holder.titleView.setVisibility(View.GONE);
		}
		if(node != null && AppUtils.isNotEmpty(node.getKey())){
		   holder.detailView.setText(node.getKey());
		}
		
		return convertView;
	} 
	
	
	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Returns the character as its int code, with no case change, for comparison in
		// getPositionForSection.
		return products.get(position).getValue().charAt(0);
	}
	
	
	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// This is a linear scan on each call, so each getView costs time proportional to the list
		// size; it returns -1 when no uppercased first character matches.
		for (int i = 0; i < getCount(); i++) {
			char first = products.get(i).getValue().toUpperCase().charAt(0);
			if (first == section) {
				return i;
			}
		}
		return -1;
	}
}

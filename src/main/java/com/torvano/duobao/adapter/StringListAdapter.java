/*
 * Shows a list of strings, one text row each, and reuses row views through a StringItemHolder
 * stored in each view's tag. A null list counts as empty.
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

import java.util.List;

/**
 * 字符串列表
 */
public class StringListAdapter  extends BaseAdapter{

	private Context context;
	private List<String> items;
	private final LayoutInflater inflater; 
	
	public StringListAdapter(Context context, List<String> items) {
		this.context = context;
		this.items= items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items!=null ?items.size() :0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StringItemHolder holder = null;
		// A row is inflated only when no recycled view is offered; with a null parent, the layout
		// params of the layout's root are ignored.
		if (convertView == null) {
			holder = new StringItemHolder(this);
			convertView = inflater.inflate(R.layout.list_item_string, null);
			holder.textView=(TextView)convertView.findViewById(R.id.text_item);
			convertView.setTag(holder);
		}else {
			holder=(StringItemHolder) convertView.getTag();
		}
		// The position tag lets code that holds only the text view tell which row it belongs to.
		holder.textView.setTag(position);
		holder.textView.setText(items.get(position));
		return convertView;
	}
	
}

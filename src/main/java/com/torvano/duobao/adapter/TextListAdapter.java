/*
 * Shows each string of a list in its own item_textview row, reusing a recycled row's
 * TextViewHolder from its tag. A null list counts as empty.
 */
package com.torvano.duobao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvano.benben.R;

import java.util.ArrayList;

public class TextListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> items;

	/**
	 * Takes a raw ArrayList, but elements must be Strings; getView casts each one to String when
	 * it reads it.
	 */
	public TextListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return (null == this.items) ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		TextViewHolder holder;
		if (null == view) {
			view = View.inflate(this.context, R.layout.item_textview, null);
			holder = new TextViewHolder(this);
			holder.textView = (TextView) view.findViewById(R.id.item_textview);

			view.setTag(holder);
		} else {
			holder = (TextViewHolder) view.getTag();
		}

		// The row's position is stored as the text view's tag.
		holder.textView.setTag(i);
		holder.textView.setText(this.items.get(i));

		return view;
	}


}

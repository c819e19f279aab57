/*
 * Shows past search terms in a list headed by a fixed title row, reusing row views through
 * SearchHistoryViewHolder.
 */
package com.torvano.benben.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvano.benben.R;

import java.util.ArrayList;

/**
 * 历史搜索的Adapter
 */
public class SearchHistoryAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> history;
	
	/**
	 * The raw ArrayList is stored without a type check, so its elements must be strings or getView
	 * fails with ClassCastException.
	 */
	public SearchHistoryAdapter(Context context, ArrayList history) {
		super();
		this.context = context;
		this.history = history;
	}

	@Override
	public int getCount() {
		// One extra row holds the heading: three stored terms give a count of 4, and a null list
		// gives 0 rows, not even a heading.
		return history == null ? 0 : history.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchHistoryViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.serch_history_item,
					null);
			holder = new SearchHistoryViewHolder(this);
			holder.textView = (TextView) convertView
					.findViewById(R.id.serch_history_textview);

			convertView.setTag(holder);
		} else {
			holder = (SearchHistoryViewHolder) convertView.getTag();
		}
		// The row's position is stored on the text view's tag; position 0 is the heading and
		// position p shows history entry p - 1, so position 2 shows the second term.
		holder.textView.setTag(position);
		// 第一项为标题,其余为历史记录
		if (position == 0) {
			holder.textView.setText("历史搜索");
		} else {
			holder.textView.setText(history.get(position - 1));
		}

		return convertView;
	}

}

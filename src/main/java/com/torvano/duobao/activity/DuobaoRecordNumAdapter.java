/*
 * Shows a list of code strings, one TextView per item. Items are recycled through a
 * DuobaoRecordNumViewHolder kept in the view tag.
 */
package com.torvano.duobao.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.utils.AppUtils;

import java.util.List;

class DuobaoRecordNumAdapter extends BaseAdapter {
	final DuobaoRecordNumActivity activity;
	private Context context;
	private List<String> numbers;
	private final LayoutInflater inflater;

	public DuobaoRecordNumAdapter(DuobaoRecordNumActivity activity,Context context, 
			List<String> numbers) {
		this.activity = activity;
		this.context = context;
		this.numbers = numbers;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero items. getItem and getView assume a non-null list, since they
		// only run for positions below getCount.
		return numbers != null ? numbers.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.numbers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DuobaoRecordNumViewHolder holder;
		if(convertView == null){
			holder = new DuobaoRecordNumViewHolder(this);
			convertView = inflater.inflate(R.layout.db_duobao_record_num_gridview_item_layout, null);
			holder.numberText = (TextView) convertView.findViewById(R.id.number_textview);
			convertView.setTag(holder);
		}else{
			holder = (DuobaoRecordNumViewHolder) convertView.getTag();
		}
		
		// An empty or null code is shown as an empty string, so a recycled cell does not keep its
		// old text.
		holder.numberText.setText(AppUtils.isNotEmpty(numbers.get(position)) ? numbers.get(position) : "");
		return convertView;
	}

}

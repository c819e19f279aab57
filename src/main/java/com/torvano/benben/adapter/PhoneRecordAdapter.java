/*
 * Lists call-log entries as rows showing a direction icon, name, number and date, with a call icon
 * that dials the number. getView reuses row views through PhoneRecordViewHolder and gives every
 * bind a fresh PhoneCallClickListener tied to that row's record.
 */
package com.torvano.benben.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.domain.PhoneRecord;

import java.util.List;

/**
 * 电话记录Adapter
 */
public class PhoneRecordAdapter extends BaseAdapter {

	Context context;
	/**
	 * Held by reference; getCount and getView read it each time, so changes show after
	 * notifyDataSetChanged.
	 */
	private List<PhoneRecord> records;
	private LayoutInflater inflater;

	public PhoneRecordAdapter(Context context, List<PhoneRecord> records) {
		super();
		this.context = context;
		this.records = records;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获得ViewHolder对象
	    PhoneRecordViewHolder holder;
		// Inflating with a null parent means the row root's layout parameters from the XML are not
		// applied by the list.
		if (convertView == null) {
			//利用LayoutInflater对象
			convertView = inflater.inflate(R.layout.phone_record_item, null);
			//利用convertView.setTag() 方法将holder对象存储在convertView中
			holder = new PhoneRecordViewHolder();
			holder.typeIcon = (ImageView) convertView
					.findViewById(R.id.type_icon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.name);
			holder.numberView = (TextView) convertView
					.findViewById(R.id.phone_number);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.phone_date);
			holder.callIcon = (ImageView) convertView
					.findViewById(R.id.call_icon);
			convertView.setTag(holder);
		} else {
			holder = (PhoneRecordViewHolder) convertView.getTag();
		}
		
		PhoneRecord record = records.get(position);
		// 设置电话来电或者去电
		switch (record.getType()) {
		case CallLog.Calls.INCOMING_TYPE:// 呼入
			holder.typeIcon.setImageResource(R.drawable.incoming);
			break;
		case CallLog.Calls.OUTGOING_TYPE:// 呼出
			holder.typeIcon.setImageResource(R.drawable.outgoing);
			break;
		case CallLog.Calls.MISSED_TYPE:// 未接
			holder.typeIcon.setImageResource(R.drawable.missed);
			break;

		default:
			break;
		}
		//设置联系人
		holder.nameView.setText(record.getName());
		//拨通的电话号码
		holder.numberView.setText(record.getNumber());
		//拨通的时间
		holder.dateView.setText(record.getDateFormat());
		// A new listener on every bind keeps the call icon pointing at this position's record
		// after the row is reused.
		PhoneCallClickListener callListener = new PhoneCallClickListener();
		callListener.record = record;
		callListener.adapter = this;
		holder.callIcon.setOnClickListener(callListener);
		return convertView;
	}

}

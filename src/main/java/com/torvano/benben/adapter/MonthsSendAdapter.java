/*
 * Lists the monthly return schedule. Each row turns one MonthsSendDatas entry into a single label
 * naming the month number and the talk-time minutes returned that month. Rows reuse item_series
 * views through MonthsSendViewHolder.
 */
package com.torvano.benben.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.domain.MonthsSendBean;
import com.torvano.benben.domain.MonthsSendBean.MonthsSendDatas;

import java.util.List;

public class MonthsSendAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Must not be null; getCount reads its size directly.
	 */
	private List<MonthsSendBean.MonthsSendDatas> sendDatas;

	public MonthsSendAdapter(Context context, List<MonthsSendBean.MonthsSendDatas> sendDatas) {
		this.context = context;
		this.sendDatas = sendDatas;
	}

	@Override
	public int getCount() {
		return sendDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return sendDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "SetTextI18n" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MonthsSendViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_series, null);
			holder = new MonthsSendViewHolder(this);
			holder.label = (TextView) convertView.findViewById(R.id.serial_label);
			convertView.setTag(holder);
		}else{
			holder = (MonthsSendViewHolder) convertView.getTag();
		}
		MonthsSendDatas monthsSendDatas = sendDatas.get(position);
		String talkTime = monthsSendDatas.minutes;
		// Missing minutes, empty or the literal text "null", are shown as 0. For example, month
		// "3" with minutes "" yields the month-3 label with 0 minutes, and minutes "20" yields 20.
		if (!TextUtils.isEmpty(talkTime) && !"null".equals(talkTime)) {
			holder.label.setText("第"+monthsSendDatas.month+"个月返还"+monthsSendDatas.minutes+"分钟的话费");
		} else {
			holder.label.setText("第"+monthsSendDatas.month+"个月返还0分钟的话费");
		}
		return convertView;
	}

}

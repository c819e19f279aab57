/*
 * Lists sign-in reward tiers, one text row per Is_sign entry, with row views cached in a
 * SigninViewHolder tag.
 */
package com.torvano.benben.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.domain.SigninAuthorityBean.Sigin_Datas.Is_sign;

import java.util.List;

public class SigninAdapter extends BaseAdapter {

	private Context context;
	private List<Is_sign> items;

	public SigninAdapter(Context context, List<Is_sign> items) {
		this.context = context;
		this.items = items;
	}
	@Override
	public int getCount() {
		// items must not be null, as size is called on it directly.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The lint suppressions cover inflating with a null root and building display text by
	 * concatenation.
	 */
	@SuppressLint({ "InflateParams", "SetTextI18n" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		SigninViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.signin_achieve_item, null);
			
			holder = new SigninViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.tv_huodui);

			convertView.setTag(holder);
			
		}else {
			holder = (SigninViewHolder) convertView.getTag();
		}
		
		Is_sign signBean = items.get(position);
		
		// The text states the consecutive sign-in days and the phone credit earned that day; days
		// 7 and money 5 yield "连续签到7天,当天可获得5元话费".
		holder.text.setText("连续签到" + signBean.days + "天,当天可获得" + signBean.money + "元话费");
		return convertView;
	}

}

/*
 * Lists timeline groups, each row holding a date header and a nested ListView of that group's
 * entries. A header is shown only on the first row whose time string matches, found by the linear
 * scan in findGroupIndex, so rows sharing a time appear under one header. Each bind builds a fresh
 * UserIpAdapter from the row's entries and the shared ImageLoader.
 */
package com.torvano.duobao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvano.benben.utils.AppUtils;
import com.torvano.duobao.model.TimelineGroup;

import java.util.List;

public class RecordGroupAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<TimelineGroup> records;
	private ImageLoader imageLoader;

	public RecordGroupAdapter(Context context, List<TimelineGroup> records, ImageLoader imageLoader) {
		super();
		this.context = context;
		this.records = records;
		this.imageLoader = imageLoader;
		// 通过LayoutInfalter 加载项目布局和组布局
		inflater = LayoutInflater.from(context);
	}


	@Override
	public int getCount() {
		return records != null ? records.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupHolder holder = null;
		if (convertView == null) {
			holder = new GroupHolder(this);
			convertView = inflater.inflate(R.layout.db_current_user_record_item_layout, null);
			holder.dateView = (TextView) convertView.findViewById(R.id.show_time_day);
			holder.groupView = (TextView) convertView.findViewById(R.id.show_time_year_month);
			holder.listView = (ListView) convertView.findViewById(R.id.current_user_record_item_listView);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}

		TimelineGroup tGroup = records.get(position);
		// 设置头部分组的分类标题
		String time = tGroup.time;
		try {
			if (AppUtils.isNotEmpty(time)) {
				// findGroupIndex scans from the start, so each bind costs time in proportion to
				// the rows before the match.
				if (position == findGroupIndex(time)) {// 第一次出现的位置才显示组标题
					holder.dateView.setVisibility(View.VISIBLE);
					holder.groupView.setVisibility(View.VISIBLE);
					// For a time "X-Y-Z", dateView gets "Z" and groupView gets "X-Y".
					holder.dateView.setText(time.substring(tGroup.time.lastIndexOf("-") + 1, time.length()));
					holder.groupView.setText(time.substring(0, time.lastIndexOf("-")));
				}else{
					holder.dateView.setVisibility(View.GONE);
					holder.groupView.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 用户

		UserIpAdapter userIpAdapter = new UserIpAdapter(context, tGroup.entries, imageLoader);
		holder.listView.setAdapter(userIpAdapter);

		return convertView;
	}

	/**
	 * 根据参数指定的内容，找到当前第一次出现此项的索引
	 * 
	 * @param filterContent
	 * @return
	 */
	public int findGroupIndex(String filterContent) {
		// Returns the index of the first group whose time equals filterContent, or -1 when none
		// matches.
		for (int index = 0; index < getCount(); index++) {
			TimelineGroup group = records.get(index);
			if (group.time.equals(filterContent)) {
				return index;
			}
		}
		return -1;
	}

}

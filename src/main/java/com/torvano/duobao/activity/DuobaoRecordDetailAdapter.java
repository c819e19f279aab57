/*
 * Binds a list of OpenRecord entries to rows that show a date, a time, an amount and a code
 * button. Rows are recycled through a DuobaoRecordDetailViewHolder stored as the view tag. The
 * adapter also carries the draw's OpenInfo and goods name. Each row's DuobaoRecordNumClickListener
 * reads them from here when it opens DuobaoRecordNumActivity.
 */
package com.torvano.duobao.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.utils.AppUtils;
import com.torvano.duobao.model.OpenInfo;
import com.torvano.duobao.model.OpenRecord;

import java.util.List;

class DuobaoRecordDetailAdapter extends BaseAdapter {
	final DuobaoRecordDetailActivity activity;
	/**
	 * context, openInfo and goodsName are package-visible because DuobaoRecordNumClickListener
	 * reads them directly. context must be an Activity, because getView casts it to show the
	 * toast.
	 */
	Context context;
	OpenInfo openInfo;
	String goodsName;
	private List<OpenRecord> items;
	private final LayoutInflater inflater;

	public DuobaoRecordDetailAdapter(DuobaoRecordDetailActivity activity,
			Context context, List<OpenRecord> items, OpenInfo openInfo,
			String goodsName) {
		this.activity = activity;
		this.context = context;
		this.items = items;
		this.openInfo = openInfo;
		this.goodsName = goodsName;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DuobaoRecordDetailViewHolder holder;
		// Views are inflated and looked up only for a fresh row; a recycled row reuses the holder
		// from its tag.
		if (convertView == null) {
			holder = new DuobaoRecordDetailViewHolder(this);
			convertView = inflater.inflate(R.layout.db_duobao_record_detail_listview_item_layout, null);
			holder.dateText = (TextView) convertView.findViewById(R.id.duobao_date_textview);
			holder.timeText = (TextView) convertView.findViewById(R.id.duobao_time_textview);
			holder.amountText = (TextView) convertView.findViewById(R.id.issue_num_textview);
			holder.codeButton = (TextView) convertView.findViewById(R.id.duobao_number_button);
			convertView.setTag(holder);
		}else{
			holder = (DuobaoRecordDetailViewHolder) convertView.getTag();
		}
		
		OpenRecord record = this.items.get(position);
		String  timeStr = AppUtils.formatTime(record.time);
		String dateStr = "", timePointStr = "";
		if (AppUtils.isNotEmpty(timeStr)) {
			AppUtils.log("--11---夺宝时间点:" + timeStr);
			// The first ten characters become the date text. The time text is the rest of the
			// string after every space is removed, taken from index 10 on. For a value shaped like
			// yyyy-MM-dd HH:mm:ss this gives yyyy-MM-dd and HH:mm:ss.
			dateStr = timeStr.substring(0, 10);
			timePointStr = timeStr.replace(" ", "").substring(10, timeStr.replace(" ", "").length());
		}
		holder.dateText.setText(dateStr);
		holder.timeText.setText(timePointStr);
		holder.amountText.setText(AppUtils.isNotEmpty(record.num) ? record.num : "0");
		final List<String> codeList = record.gemCodes;
		// Only rows with at least one code get a click listener. A null or empty code list instead
		// shows a toast each time the row is bound.
		if (codeList != null && codeList.size() > 0) {
			holder.codeButton.setOnClickListener(new DuobaoRecordNumClickListener(this, codeList, record));
		} else {
			AppUtils.showToast((Activity) context, "号码数据为空");
		}
		return convertView;
	}

}

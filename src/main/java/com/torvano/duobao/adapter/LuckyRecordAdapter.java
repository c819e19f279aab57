/*
 * Shows a user's winning records as list rows, inflating each row once and caching its views in a
 * LuckyRecordHolder tag. The image loader and store id are fetched once in the constructor; each
 * bind fills the text fields with empty-string fallbacks and loads the goods image from a store
 * path. The isOrdered flag chooses the action button: "0" opens LuckyUserOrderActivity for that
 * record through LuckyOrderClickListener, "1" opens OrderListActivity through
 * OrderListClickListener, and any other or empty value hides it.
 */
package com.torvano.duobao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.duobao.model.OpenedProduct;

import java.util.List;

public class LuckyRecordAdapter extends BaseAdapter {

	/**
	 * Package-private so the two click listeners can start activities from this context.
	 */
	Context context;
	private List<OpenedProduct> items;
	private LayoutInflater inflater;
	private final ImageLoader imageLoader;
	private int storeId;

	public LuckyRecordAdapter(Context context, List<OpenedProduct> list) {
		super();
		this.context = context;
		items = list;
		// The store id is read once, so a store change after construction does not reach the image
		// paths.
		storeId = BenBenApplication.getInstance().getStoreId();
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		AppUtils.initImageLoader(context, imageLoader);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "SetTextI18n" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LuckyRecordHolder holder = null;
		// ListView列表的复用
		if (convertView == null) {
			holder = new LuckyRecordHolder(this);
			// 使用inflate同一个布局对象
			convertView = inflater.inflate(R.layout.db_lucky_record_item_layout, null, false);
			holder.photoView = (ImageView) convertView.findViewById(R.id.lucky_records_item_img);
			holder.titleView = (TextView) convertView.findViewById(R.id.lucky_records_item_title);
			holder.issueView = (TextView) convertView.findViewById(R.id.lucky_records_item_number);
			holder.countView = (TextView) convertView.findViewById(R.id.lucky_records_item_lucky_number);
			holder.priceView = (TextView) convertView.findViewById(R.id.lucky_records_item_counts);
			holder.totalView = (TextView) convertView.findViewById(R.id.lucky_records_item_time);
			holder.badgeView = (ImageView) convertView.findViewById(R.id.lucky_records_item_winprize);
			holder.actionView = (TextView) convertView.findViewById(R.id.lucky_records_item_tv_is_ordered);
			convertView.setTag(holder);
		} else {
			holder = (LuckyRecordHolder) convertView.getTag();
		}

		OpenedProduct record = items.get(position);

		String logText = "--11---luckyRecordsAdapter幸运记录位置:" + position;
		AppUtils.log(logText);
		// 图片url地址
		String url = "http://www.shop.example/data/upload/shop/store/goods/" + storeId + "/" + record.image;
		imageLoader.displayImage(url, holder.photoView);
		holder.titleView.setText(AppUtils.isNotEmpty(record.goodsName) ? record.goodsName : "");
		holder.issueView.setText("参与期号：" + (AppUtils.isNotEmpty(record.issueNum) ? record.issueNum : ""));
		holder.countView.setText(AppUtils.isNotEmpty(record.openCode) ? record.openCode : "");
		holder.priceView.setText(AppUtils.isNotEmpty(record.num) ? record.num : "");
		holder.totalView.setText(AppUtils.formatTime(record.openTime));

		// 下单状态：0未下单，1已下单
		String isOrdered = record.isOrdered;

		if (AppUtils.isNotEmpty(isOrdered)) {
			if ("0".equals(isOrdered)) {
				holder.actionView.setVisibility(View.VISIBLE);
				holder.actionView.setText("选择邮寄地址");
				// A new listener is set on every bind because rows are recycled; keeping the old
				// one would act on the record this row showed before.
				holder.actionView.setOnClickListener(new LuckyOrderClickListener(this,record));// 下单
			} else if ("1".equals(isOrdered)) {
				holder.actionView.setVisibility(View.VISIBLE);
				holder.actionView.setText("查看订单");
				holder.actionView.setOnClickListener(new OrderListClickListener(this));// 查看下单
			} else {
				// Unknown flag values hide the button, so a recycled row never shows a button left
				// over from another record.
				holder.actionView.setVisibility(View.GONE);
			}
		} else {
			holder.actionView.setVisibility(View.GONE);
		}

		return convertView;// 返回列表布局
	}
}

/*
 * Binds LotteryResult records to grid cells, inflating each cell once and caching its views in a
 * GoodsOrderHolder stored as the view tag. Each bind loads the goods image from a path built from
 * storeId and the record's image name. It then picks one of three layouts from the numeric state:
 * the action view for state 3, winner details for state 4, or a running countdown for any other
 * value. The list is held by reference, so the owner must call notifyDataSetChanged after changing
 * it.
 */
package com.torvano.duobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvano.benben.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvano.benben.utils.AppUtils;
import com.torvano.duobao.model.LotteryResult;
import com.torvano.duobao.view.TimeDownView;

import java.util.List;

public class GoodsOrderAdapter extends BaseAdapter {

	private Context context;
	private List<LotteryResult> orders;
	private int storeId;

	public GoodsOrderAdapter(Context context, List<LotteryResult> orders, int storeId) {
		super();
		this.context = context;
		this.orders = orders;
		this.storeId = storeId;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells instead of failing.
		return orders != null ? orders.size() : 0;
	}


	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsOrderHolder holder = null;
		if (convertView == null) {
			// Only a fresh cell pays for inflation and view lookups; a recycled cell reuses the
			// holder found in its tag.
			holder = new GoodsOrderHolder(this);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.db_grid_latest_announce_item, null);
			holder.finishedLayout = (LinearLayout) convertView.findViewById(R.id.ll_announced_desc);
			holder.pendingLayout = (LinearLayout) convertView.findViewById(R.id.ll_announced_timer);
			holder.photoView = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_issue_number);

			holder.buyerView = (TextView) convertView.findViewById(R.id.tv_getter);
			holder.codeView = (TextView) convertView.findViewById(R.id.tv_luckey_number);
			holder.amountView = (TextView) convertView.findViewById(R.id.tv_getter_timer);
			holder.actionView = (TextView) convertView.findViewById(R.id.tv_lottery);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_attendance);
			holder.countdownView = (TimeDownView) convertView.findViewById(R.id.tv_countdown);

			convertView.setTag(holder);
		} else {
			holder = (GoodsOrderHolder) convertView.getTag();
		}

		LotteryResult order = (LotteryResult) getItem(position);
		// state must be a decimal integer string, or parseInt throws NumberFormatException while
		// binding.
		int state = Integer.parseInt(order.state);
		String buyer = order.memberName;
		String image = order.image;
		String url = "http://www.shop.example/data/upload/shop/store/goods/" + storeId + "/" + image;
		ImageLoader imageLoader = ImageLoader.getInstance();
		AppUtils.initImageLoader(context, imageLoader);
		imageLoader.displayImage(url, holder.photoView);
		holder.subtitleView.setText(order.issueNum);
		holder.titleView.setText(order.goodsName);
		// Each branch sets the visibility of every view it shows or hides, because a recycled cell
		// may still carry the layout of another state.
		if (state == 3) {
			holder.finishedLayout.setVisibility(View.GONE);
			holder.pendingLayout.setVisibility(View.VISIBLE);
			holder.actionView.setVisibility(View.VISIBLE);
			holder.countdownView.setVisibility(View.GONE);
		} else if (state == 4) {
			holder.finishedLayout.setVisibility(View.VISIBLE);
			holder.pendingLayout.setVisibility(View.GONE);
			if (AppUtils.isNotEmpty(order.memberNickname )) {
				holder.buyerView.setText(order.memberNickname);
			} else if (AppUtils.isNotEmpty(buyer) && buyer.length() >= 7) {
				String mobile = buyer.substring(0, 3) + "****" + buyer.substring(7, buyer.length());
				holder.buyerView.setText(mobile);
			}else {
				holder.buyerView.setText("");
			}
			holder.codeView.setText(order.openCode);

			// Only a 10-character openTime is formatted; null or any other length shows "0".
			if (order.openTime !=null && order.openTime.length()==10) {
				// 开奖时间转换为时间
				String datetime = AppUtils.formatDateTime(order.openTime);
				// The substring starts at the last space, so the time part keeps that space and
				// stays separated from the date placed before it.
				String date = datetime.substring(datetime.lastIndexOf(" "));
				String code = AppUtils.formatDate(order.openTime);
				String amount = code + date;
				holder.amountView.setText(amount);
			}else{
				holder.amountView.setText("0");
			}
			holder.timeView.setText(order.sum);
		} else {// 其他状态：显示倒计时
			String time = order.ticking;
			holder.finishedLayout.setVisibility(View.GONE);
			holder.pendingLayout.setVisibility(View.VISIBLE);
			holder.actionView.setVisibility(View.GONE);
			holder.countdownView.setVisibility(View.VISIBLE);
			// ticking must parse as a long; null or non-numeric text throws here.
			holder.countdownView.setTime(Long.parseLong(time));
			// The countdown is started only when it is not already running, so rebinding a cell
			// updates its time without starting it twice.
			if (!holder.countdownView.isRunning()) {
				holder.countdownView.run();
			}
		}

		return convertView;

	}

}

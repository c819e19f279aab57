/*
 * Shows WinningRecord rows in layout_my_gem_goods_item with image, name, issue number, count, the
 * winner's display name and a badge for the signed-in user. getView reuses the SimpleRecordHolder
 * kept in a recycled row's tag, sets every text on each bind and attaches new listeners holding
 * that row's record, one for the goods page and one for the record detail. Store id and user id
 * are read once in the constructor.
 */
package com.torvano.duobao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.torvano.duobao.model.WinningRecord;

import java.util.List;

public class SimpleRecordAdapter extends BaseAdapter {

	private List<WinningRecord> goods;
	private ImageLoadingListener loadingListener;
	private ImageLoader imageLoader;
	/**
	 * Package-private so SimpleGoodsClickListener and SimpleRecordClickListener can start
	 * activities with it.
	 */
	Context context;

	private final LayoutInflater inflater;
	private final int storeId;
	/**
	 * Read from UserSession at construction and final, so a later change of signed-in user is not
	 * seen by this adapter.
	 */
	private final String userId;

	public SimpleRecordAdapter(Context context, List<WinningRecord> goods,
	                           ImageLoader imageLoader,
	                           ImageLoadingListener loadingListener) {
		this.context = context;
		this.goods = goods;
		this.imageLoader = imageLoader;
		this.loadingListener = loadingListener;

		inflater = LayoutInflater.from(context);
		UserSession session = UserSession.getInstance();
		this.userId = session.getUserId();

		BenBenApplication app = BenBenApplication.getInstance();
		this.storeId = app.getStoreId();
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return (null != goods) ? goods.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		// No bounds or null check; callers pass positions below getCount().
		return goods.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@SuppressLint({"InflateParams", "SetTextI18n"})
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		SimpleRecordHolder holder;
		if (view == null) {
			holder = new SimpleRecordHolder(this);
			// Inflated with no parent, so the list's layout parameters are not applied at inflate
			// time.
			view = inflater.inflate(R.layout.layout_my_gem_goods_item, null);
			holder.image = view.findViewById(R.id.goods_icon);
			holder.title = view.findViewById(R.id.title);
			holder.periodText = view.findViewById(R.id.record_period_of_draw);
			holder.subtitle = view.findViewById(R.id.subtitle);
			holder.userName = view.findViewById(R.id.user_name);
			holder.timeText = view.findViewById(R.id.user_join_time);
			holder.detailButton = view.findViewById(R.id.goods_detail);
			holder.winnerBadge = view.findViewById(R.id.badge_winner);

			holder.detailLink = view.findViewById(R.id.btn_goods_detail);
			view.setTag(holder);

		} else {
			holder = (SimpleRecordHolder) view.getTag();
		}

		WinningRecord record = goods.get(i);
		// The image path joins the app's storeId with the record's image.
		String imgUrl = "http://www.mall-server.example/data/upload/shop/store/goods/" + storeId + "/" + record
				.image;
		imageLoader.displayImage(imgUrl, holder.image, loadingListener);
		// Fields failing isValid get "" so a reused row drops the previous record's text.
		holder.title.setText(AppUtils.isValid(record.goodsName) ? record.goodsName : "");
		// The label 参与期号： stays even when issueNum is empty.
		holder.periodText.setText("参与期号：" + (AppUtils.isValid(record.issueNum) ? record.issueNum : ""));
		holder.subtitle.setText(AppUtils.isValid(record.num) ? record.num : "");
		// Nickname first. Otherwise memberName is shown with characters 3 to 6 masked, so
		// "12345678901" becomes "123****8901". A memberName under 7 characters is shown as it is.
		holder.userName.setText(AppUtils.isValid(record.memberNickname) ? record.memberNickname :
				(AppUtils.isValid(record.memberName) ? (record.memberName.length() < 7 ? record.memberName
						: record.memberName.substring(0, 3) + "****" + record
						.memberName.substring(7, record.memberName.length())) : ""));
		// timeText is filled from num, the same field as subtitle.
		holder.timeText.setText(AppUtils.isValid(record.num) ? record.num : "");
		if (AppUtils.isValid(record.memberName)) {
			// Badge shown only when memberName equals the stored userId, hidden otherwise.
			if (record.memberName.equals(userId)) {
				holder.winnerBadge.setVisibility(View.VISIBLE);
			} else {
				holder.winnerBadge.setVisibility(View.GONE);
			}
		}

		// Fresh listeners on every bind keep the buttons pointed at the record now shown.
		holder.detailButton.setOnClickListener(new SimpleGoodsClickListener(this, record));
		holder.detailLink.setOnClickListener(new SimpleRecordClickListener(this, record));
		return view;
	}
}

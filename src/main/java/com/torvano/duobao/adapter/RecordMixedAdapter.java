/*
 * Shows a mix of ProductSummary records in two row layouts: states "01" to "03" use
 * layout_joined_goods_item with progress and amounts, any other state uses
 * layout_my_gem_goods_item with the winner's name and a badge. getItemViewType picks the layout
 * and getView fills the matching holder, reusing a recycled row's holder from its tag. Store id
 * and user id are read once in the constructor; each bind attaches new click listeners holding
 * that row's summary, which reach context through the package-private field.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.torvano.duobao.model.ProductSummary;

import java.util.List;

public class RecordMixedAdapter extends BaseAdapter {

	/**
	 * Type ids must run from 0 to getViewTypeCount() - 1; getItemViewType only ever returns
	 * activeType or winnerType.
	 */
	private final int activeType = 0, winnerType = 1, spareType = 2;

	private List<ProductSummary> records;
	private ImageLoadingListener loadingListener;
	private ImageLoader imageLoader;
	/**
	 * Package-private so the click listeners can start activities with it.
	 */
	Context context;
	private final LayoutInflater inflater;

	private final int storeId;
	/**
	 * Read once from UserSession; a winner row shows its badge only when memberName equals this
	 * value.
	 */
	private final String userId;

	public RecordMixedAdapter(Context context, List<ProductSummary> records,
	                          ImageLoader imageLoader, ImageLoadingListener loadingListener) {
		this.context = context;
		this.records = records;
		this.imageLoader = imageLoader;
		this.loadingListener = loadingListener;
		UserSession session = UserSession.getInstance();
		this.userId = session.getUserId();
		BenBenApplication app = BenBenApplication.getInstance();
		this.storeId = app.getStoreId();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return (null != records) ? records.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return records.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getViewTypeCount() {
		// Two layouts, matching the two values getItemViewType returns; the list keeps a recycle
		// pool per type.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// 根据返回结果判定是中奖记录还是正在开奖
		if (records.get(position).state.equals("01") || records.get(position).state.equals("02") || records.get(position).
				state.equals("03")) {
			// state must be non-null, as equals is called on it; "01", "02" and "03" map to
			// activeType, anything else to winnerType.
			return activeType;
		} else {
			return winnerType;
		}
	}

	@SuppressLint({"InflateParams", "SetTextI18n"})
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// 根据当前的item类型来选择具体的布局
		int type = getItemViewType(i);
		// A recycled view handed in comes from the same type's pool, so casting its tag to the
		// matching holder holds.
		switch (type) {
			case activeType:
				ActiveItemHolder activeHolder;
				if (view == null) {
					// Inflated with no parent, so the list's layout parameters are not applied
					// here.
					view = inflater.inflate(R.layout.layout_joined_goods_item, null);
					activeHolder = new ActiveItemHolder(this);
					activeHolder.image = view.findViewById(R.id.goods_image);

					activeHolder.title = view.findViewById(R.id.goods_title);
					activeHolder.periodText = view.findViewById(R.id.period_of_draw);
					activeHolder.subtitle = view.findViewById(R.id.draw_status);
					activeHolder.currentAmount = view.findViewById(R.id.total_amount);
					activeHolder.remainAmount = view.findViewById(R.id.users_count);
					activeHolder.progressBar = view.findViewById(R.id.goods_progress);
					activeHolder.actionButton = view.findViewById(R.id.action_join);
					activeHolder.detailLink = view.findViewById(R.id.btn_goods_detail);
					view.setTag(activeHolder);

				} else {
					activeHolder = (ActiveItemHolder) view.getTag();
				}

				ProductSummary summary = records.get(i);
				// The path joins the app's storeId from the constructor with the summary's
				// goodsImage.
				String url = "http://www.mall-server.example/data/upload/shop/store/goods/" + storeId + "/" +
						summary.goodsImage;
				imageLoader.displayImage(url, activeHolder.image, loadingListener);
				activeHolder.title.setText(AppUtils.isValid(summary.goodsName) ? summary.goodsName : "");
				// The label 参与期号： is always shown, with an empty number when issueNum fails
				// isValid.
				activeHolder.periodText.setText("参与期号：" + (AppUtils.isValid(summary.issueNum) ? summary.issueNum :
						""));
				// Fields failing isValid are set to "" so reused rows drop the old text.
				activeHolder.subtitle.setText(AppUtils.isValid(summary.num) ? summary.num : "");
				if (AppUtils.isValid(summary.totalNum)) {
					activeHolder.currentAmount.setText(AppUtils.formatAmount(summary.totalNum));
				} else {
					activeHolder.currentAmount.setText("");
				}
				if (AppUtils.isValid(summary.totalNum) && AppUtils.isValid(summary.joinNum)) {
					// For totalNum "50" and joinNum "20", remain is 30.
					int remain = Integer.parseInt(summary.totalNum) - Integer.parseInt(summary.joinNum);
					activeHolder.remainAmount.setText(AppUtils.formatAmount(remain + ""));
				} else {
					activeHolder.remainAmount.setText("");
				}
				int current = 0;
				if (AppUtils.isValid(summary.totalNum) && AppUtils.isValid(summary.joinNum)) {
					// Same example: 20f / 50 * 100 gives 40; the float cast keeps 0.4 from
					// truncating to 0.
					current = (int) ((float) (Integer.parseInt(summary.joinNum)) / Integer.parseInt(summary.totalNum) *
							100);
				}
				activeHolder.progressBar.setProgress(current);
				if (AppUtils.isValid(summary.state)) {
					// Only state "01" gets 追加; "02" and "03" get 开奖中....
					if (!(summary.state.equals("01"))) {
						activeHolder.actionButton.setText("开奖中...");
					} else {
						activeHolder.actionButton.setText("追加");
					}
				}
				// New listeners on every bind, so the row's buttons act on the summary now shown.
				activeHolder.actionButton.setOnClickListener(new GoodsShowClickListener(this, summary));
				activeHolder.detailLink.setOnClickListener(new RecordDetailClickListener(this, summary));
				break;
			case winnerType:
				WinnerItemHolder winnerHolder;
				if (view == null) {
					// Winner rows use the same layout and view ids as SimpleRecordAdapter's rows.
					view = inflater.inflate(R.layout.layout_my_gem_goods_item, null);
					winnerHolder = new WinnerItemHolder(this);
					winnerHolder.image = view.findViewById(R.id.goods_icon);
					winnerHolder.title = view.findViewById(R.id.title);
					winnerHolder.periodText = view.findViewById(R.id.record_period_of_draw);
					winnerHolder.subtitle = view.findViewById(R.id.subtitle);
					winnerHolder.userName = view.findViewById(R.id.user_name);
					winnerHolder.timeText = view.findViewById(R.id.user_join_time);
					winnerHolder.detailButton = view.findViewById(R.id.goods_detail);
					winnerHolder.winnerBadge = view.findViewById(R.id.badge_winner);
					winnerHolder.detailLink = view.findViewById(R.id.btn_goods_detail);

					view.setTag(winnerHolder);

				} else {
					winnerHolder = (WinnerItemHolder) view.getTag();
				}
				ProductSummary winner = records.get(i);
				String imgUrl = "http://www.mall-server.example/data/upload/shop/store/goods/" + storeId + "/" +
						winner.goodsImage;
				imageLoader.displayImage(imgUrl, winnerHolder.image, loadingListener);
				winnerHolder.title.setText(AppUtils.isValid(winner.goodsName) ? winner.goodsName : "");
				winnerHolder.periodText.setText("参与期号：" + (AppUtils.isValid(winner.issueNum) ? winner.issueNum :
						""));
				winnerHolder.subtitle.setText(AppUtils.isValid(winner.num) ? winner.num : "");
				// Nickname first. Otherwise memberName is shown with characters 3 to 6 masked, so
				// "12345678901" becomes "123****8901". A memberName under 7 characters is shown as is.
				winnerHolder.userName.setText(AppUtils.isValid(winner.memberNickname) ? winner.memberNickname :
						(AppUtils.isValid(winner.memberName) ? (winner.memberName.length() >= 7 ?
								(winner.memberName.substring(0, 3) + "****" +
								winner.memberName.substring(7, winner.memberName.length())) : winner.memberName) : ""));
				// timeText shows num2, while subtitle shows num.
				winnerHolder.timeText.setText(AppUtils.isValid(winner.num2) ? winner.num2 : "");
				if (AppUtils.isValid(winner.memberName)) {
					// Badge visible when memberName equals the session's userId, hidden otherwise.
					if (winner.memberName.equals(userId)) {
						winnerHolder.winnerBadge.setVisibility(View.VISIBLE);
					} else {
						winnerHolder.winnerBadge.setVisibility(View.GONE);
					}
				}

				// detailButton opens the goods page with new_gem_id, detailLink opens the record
				// detail.
				winnerHolder.detailButton.setOnClickListener(new GoodsNewGemClickListener(this, winner));
				winnerHolder.detailLink.setOnClickListener(new WinnerRecordClickListener(this, winner));
				break;
		}
		return view;
	}
}

/*
 * Shows OngoingProduct rows in layout_joined_goods_item with image, name, issue number, count,
 * total, remaining amount and progress. getView reuses rows through the DuoBaoViewHolder kept in
 * each view's tag and rebinds every field on each call. Each bind attaches fresh click listeners
 * that carry that row's product, one opening the goods page and one the record detail.
 */
package com.torvano.duobao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.duobao.model.OngoingProduct;

import java.util.List;

public class GoodsListAdapter extends BaseAdapter {

	private List<OngoingProduct> goods;
	private ImageLoadingListener loadingListener;
	private ImageLoader imageLoader;
	Context context;


	private final LayoutInflater inflater;
	/**
	 * Read once from BenBenApplication in the constructor; every image URL here uses this store,
	 * not a value from the product.
	 */
	private final int storeId;

	public GoodsListAdapter(Context context, List<OngoingProduct> goods,
	                        ImageLoader imageLoader,
	                        ImageLoadingListener loadingListener) {
		this.context = context;
		this.goods = goods;
		this.imageLoader = imageLoader;
		this.loadingListener = loadingListener;

		inflater = LayoutInflater.from(context);

		BenBenApplication app = BenBenApplication.getInstance();
		this.storeId = app.getStoreId();
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of failing.
		return (null != goods) ? goods.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return goods.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		DuoBaoViewHolder holder;
		if (view == null) {
			holder = new DuoBaoViewHolder(this);
			// Inflated with no parent, so layout parameters from the list are not applied at
			// inflate time.
			view = inflater.inflate(R.layout.layout_joined_goods_item, null);
			holder.imageView = view.findViewById(R.id.goods_image);

			holder.titleView = view.findViewById(R.id.goods_title);
			// Field names differ from what they show: priceView holds period_of_draw and gets
			// issueNum, countView holds draw_status and gets num, statusView holds users_count and
			// gets the remaining amount.
			holder.priceView = view.findViewById(R.id.period_of_draw);
			holder.countView = view.findViewById(R.id.draw_status);
			holder.totalView = view.findViewById(R.id.total_amount);
			holder.statusView = view.findViewById(R.id.users_count);
			holder.progressBar = view.findViewById(R.id.goods_progress);
			holder.joinButton = view.findViewById(R.id.action_join);
			holder.tagView = view.findViewById(R.id.btn_goods_detail);

			view.setTag(holder);

		} else {
			holder = (DuoBaoViewHolder) view.getTag();
		}

		OngoingProduct product = goods.get(i);
		String url =  "http://www.mall-server.example/data/upload/shop/store/goods/"+  storeId+ "/" + product
				.image;
		imageLoader.displayImage(url, holder.imageView, loadingListener);
		// Each text gets "" when its value fails isValid, so a reused row never keeps the previous
		// product's text.
		holder.titleView.setText(AppUtils.isValid(product.goodsName) ? product.goodsName : "");
		holder.priceView.setText(AppUtils.isValid(product.issueNum) ? product.issueNum : "");
		holder.countView.setText(AppUtils.isValid(product.num) ? product.num : "");
		if (AppUtils.isValid(product.totalNum)) {
			holder.totalView.setText(AppUtils.formatAmount(product.totalNum));
		} else {
			holder.totalView.setText("");
		}
		if (AppUtils.isValid(product.totalNum) && AppUtils.isValid(product.joinNum)) {
			// For totalNum "100" and joinNum "40", remain is 60.
			int remain = Integer.parseInt(product.totalNum) - Integer.parseInt(product.joinNum);
			holder.statusView.setText(AppUtils.formatAmount(remain + ""));
		} else {
			holder.statusView.setText("");
		}
		int current = 0;
		if (AppUtils.isValid(product.totalNum) && AppUtils.isValid(product.joinNum)) {
			// Same example: 40f / 100f * 100 gives 40 percent; without both checks the bar is
			// reset to 0.
			current = (int) (((float) (Integer.parseInt(product.joinNum)) / (float) Integer.parseInt(product
					.totalNum)) * 100);
		}
		holder.progressBar.setProgress(current);


		// New listeners on every bind so the buttons act on the product now shown, not the one the
		// row first held.
		holder.joinButton.setOnClickListener(new GoodsListShowListener(this,product));
		holder.tagView.setOnClickListener(new GoodsListRecordListener(this, product));
		return view;
	}
}

/*
 * Shows a list of DuoBaoProduct rows, each with an image, name, total count, remaining count and a
 * percentage progress bar. getView reuses a recycled row through the ProgressViewHolder stored in
 * its tag, otherwise it inflates progress_item_view and looks its views up once.
 */
package com.torvano.duobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvano.benben.R;
import com.torvano.benben.utils.AppUtils;
import com.torvano.duobao.model.DuoBaoProduct;

import java.util.List;

public class DuobaoGoodsAdapter extends BaseAdapter  {

	private Context context;
	private final List<DuoBaoProduct> goodsList;

	public DuobaoGoodsAdapter(Context context, List<DuoBaoProduct> goodsList) {
		this.context = context;
		this.goodsList = goodsList;
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int i) {
		return goodsList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ProgressViewHolder holder;
		if (view == null) {
			holder = new ProgressViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.progress_item_view, null, false);
			holder.progressBar = view.findViewById(R.id.progress_bar);
			holder.image = view.findViewById(R.id.progress_goods_icon);
			holder.title = view.findViewById(R.id.progress_title);
			holder.totalView = view.findViewById(R.id.progress_total_amount);
			holder.remainView = view.findViewById(R.id.remain_amount);
			view.setTag(holder);

		} else {
			holder = (ProgressViewHolder) view.getTag();
		}
		DuoBaoProduct product = (DuoBaoProduct) getItem(i);
		if (product != null) {
			// Both counts stay 0 unless joinNum and totalNum pass isValid, giving an empty bar and
			// a remaining count of 0.
			int remain = 0;
			int current = 0;
			if (AppUtils.isValid(product.joinNum) && AppUtils.isValid(product.totalNum)) {
				// Casting to float keeps the fraction: joinNum "30" and totalNum "120" give 0.25,
				// times 100, cast to 25.
				current =(int) (((float)(Integer.parseInt(product.joinNum)) / Integer.parseInt(product.totalNum))*100);
				// Same example: 120 - 30 = 90 left; appending "" turns it into the string
				// formatAmount takes.
				remain = Integer.parseInt(product.totalNum) - Integer.parseInt(product.joinNum);
			}
			holder.progressBar.setProgress(current);
			holder.title.setText(product.goodsName);
			holder.totalView.setText(AppUtils.formatAmount(product.totalNum));
			holder.remainView.setText(AppUtils.formatAmount(remain+""));
			// The image path uses the product's own storeId, while the other adapters here use the
			// app's.
			String url = "http://www.mall-server.example/data/upload/shop/store/goods/" + product.storeId + "/" + product.goodsImage;
			ImageLoader imageLoader = ImageLoader.getInstance();
			// The shared loader is set up through AppUtils on each bind, before displayImage.
			AppUtils.initImageLoader(context, imageLoader);

			imageLoader.displayImage(url, holder.image);
		}

		return view;
	}
}

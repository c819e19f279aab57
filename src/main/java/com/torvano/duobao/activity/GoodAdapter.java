/*
 * Binds each entry of the activity's goods list to a search-result row: name, total, a progress
 * bar of joined against total, the remaining count, and a cover image that ImageLoader fetches
 * from a URL built from the activity's storeId and the cover file name. Rows reuse a
 * GoodViewHolder stored as the view tag.
 */
package com.torvano.duobao.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvano.benben.R;
import com.torvano.benben.activity.BaseActivity;

public class GoodAdapter extends BaseAdapter {
	
	final DuoBaoSearchGoodShowActivity activity;

	public GoodAdapter(DuoBaoSearchGoodShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null goods list counts as empty, so the list shows no rows until goods is set.
		return this.activity.goods == null ? 0 : this.activity.goods.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodViewHolder viewHolder;
		// A fresh row is inflated and its views are looked up once; recycled rows take the holder
		// from the tag and skip findViewById.
		if (convertView == null) {
			convertView = View.inflate(BaseActivity.currentActivity,
					R.layout.item_duobaosearch, null);
			
			viewHolder = new GoodViewHolder(this.activity);
			viewHolder.cover = (ImageView) convertView
					.findViewById(R.id.item_search_cover);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.item_search_name);
			viewHolder.total = (TextView) convertView
					.findViewById(R.id.item_search_total);
			viewHolder.remaining = (TextView) convertView
					.findViewById(R.id.item_search_remaining);
			viewHolder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progressBar);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GoodViewHolder) convertView.getTag();
		}
		
		String cover = this.activity.goods.get(position).goodsImage;
		String name = this.activity.goods.get(position).goodsName;
		String current = this.activity.goods.get(position).joinNum;
		String total = this.activity.goods.get(position).totalNum;
		
		viewHolder.name.setText(name);
		viewHolder.total.setText(total);

		// totalNum and joinNum must be decimal integer strings; for total 100 and joined 30 the
		// bar max is 100, progress 30 and remaining shows 70, while a non-numeric value throws
		// NumberFormatException.
		int goodsTotalNum = Integer.parseInt(total);
		int currentNum = Integer.parseInt(current);
		viewHolder.progressBar.setMax(goodsTotalNum);
		viewHolder.progressBar.setProgress(currentNum);

		viewHolder.remaining.setText((goodsTotalNum - currentNum) + "");

		String url = "http://www.mall.example/data/upload/shop/store/goods/"
				+ this.activity.storeId + "/" + cover;
		ImageLoader.getInstance().displayImage(url, viewHolder.cover);

		return convertView;
	}
}

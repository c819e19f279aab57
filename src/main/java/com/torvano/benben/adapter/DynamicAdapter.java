/*
 * Binds a member's moments into item_personal_dynamic rows through ItemListAdapter, which reads
 * dynamics afresh each time it counts or fetches a row. The field holds the caller's list itself,
 * so a caller can change that list and then call notifyDataSetChanged to show the change.
 */
package com.torvano.benben.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvano.benben.R;
import com.torvano.benben.domain.MeCircleDynamicBean.MeCircleDatas.MeCircleDynamic;
import com.torvano.benben.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A member's moments: date, text, the first photo and how many photos there are.
 */
public class DynamicAdapter extends ItemListAdapter<MeCircleDynamic> {
	List<MeCircleDynamic> dynamics;

	/** Lists nothing, until the first page comes. */
	public DynamicAdapter() {
		this(null, new ArrayList<MeCircleDynamic>());
	}

	public DynamicAdapter(Context context, List<MeCircleDynamic> dynamics) {
		super(context, R.layout.item_personal_dynamic);
		this.dynamics = dynamics;
	}

	@Override
	protected List<MeCircleDynamic> items() {
		return dynamics;
	}

	@Override
	protected void bind(View convertView, MeCircleDynamic dynamic, int position) {
		TextView timeText = (TextView) convertView.findViewById(R.id.tv_dynamic_time);
		TextView contentText = (TextView) convertView.findViewById(R.id.tv_dynamic_content);
		ImageView photoView = (ImageView) convertView.findViewById(R.id.iv_dynamic_photo);
		TextView photoCountText = (TextView) convertView.findViewById(R.id.tv_dynamic_photo_count);

		timeText.setText(AppUtils.formatDate(dynamic.publishTime));
		contentText.setText(dynamic.content);
		// AppUtils.getImageUrls combines the images and imageIds strings into an array of URLs.
		// Example: three URLs show the first photo with the caption "共3张".
		String[] urls = AppUtils.getImageUrls(dynamic.images, dynamic.imageIds);
		if (urls.length > 0) {
			photoView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(urls[0], photoView);
			photoCountText.setText("共" + urls.length + "张");
		} else {
			// Rows are reused, so this branch must hide the image and blank the count. Otherwise
			// the photo and count from an earlier moment would stay on screen.
			photoView.setVisibility(View.GONE);
			photoCountText.setText("");
		}
	}
}

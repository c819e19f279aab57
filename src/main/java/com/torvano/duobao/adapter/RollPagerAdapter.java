/*
 * Supplies one ImageView page per product image of its RollViewpager, loading each from a goods
 * path built with the pager's goodsId. With no images it reports a count of one and loads the bare
 * goods directory path, so the pager never has zero pages. imageUrls must be set before this
 * adapter is attached, as setImageUrls does.
 */
package com.torvano.duobao.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvano.benben.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvano.duobao.model.ProductImage;

/**
 * 加载网络图片
 * 
 */
class RollPagerAdapter extends PagerAdapter {

	final RollViewpager rollViewpager;

	/**
	 * @param rollViewpager
	 */
	RollPagerAdapter(RollViewpager rollViewpager) {
		this.rollViewpager = rollViewpager;
	}

	@Override
	public int getCount() {
		return this.rollViewpager.imageUrls.size() == 0 ? 1 : this.rollViewpager.imageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity check is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = (ImageView) View.inflate(this.rollViewpager.getContext(), R.layout.db_duobao_viewpager_item, null);
		// 给imageView设置图片
		if (this.rollViewpager.imageUrls.size() == 0) {
			String url = "http://www.shop.example/data/upload/shop/store/goods/" + this.rollViewpager.goodsId + "/";
			ImageLoader.getInstance().displayImage(url, imageView);
		} else {
			ProductImage productImage = this.rollViewpager.imageUrls.get(position);
			String url = "http://www.shop.example/data/upload/shop/store/goods/" + this.rollViewpager.goodsId + "/" + productImage.goodsImage;
			ImageLoader.getInstance().displayImage(url, imageView);
		}
		// 将imageView加入到ViewPager容器中
		container.addView(imageView);

		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are removed when the pager drops them, keeping only pages near the current one in
		// the container.
		container.removeView((View) object);
	}


}

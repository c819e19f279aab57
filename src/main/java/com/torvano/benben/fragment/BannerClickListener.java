/*
 * Handles a banner tap by finding the store setting item whose data equals the tapped image's
 * content and opening the page for that item's type through ShopFragment.handleAdAction.
 */
package com.torvano.benben.fragment;

import android.view.View;

import cn.androiddevelop.cycleviewpager.lib.ImageCycleViewListener;

import com.torvano.benben.domain.ADInfo;
import com.torvano.benben.domain.StoreSettingBean.StoreSettingChild.StoreSettingChildItem;

/**
 * 轮播图点击: 按该图设置项的类型打开页面
 */
class BannerClickListener implements ImageCycleViewListener {

	final ShopFragment fragment;

	BannerClickListener(ShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onImageClick(ADInfo info, int position, View imageView) {
		// ADInfo只带图片地址和内容, 类型取自同一内容的轮播设置项
		for (StoreSettingChildItem item : fragment.storeSettings.get(0).itemData) {
			// The first item with matching data wins; items with null data are skipped, and when
			// nothing matches the tap does nothing.
			if (item.data != null && item.data.equals(info.getContent())) {
				// storeId is passed on as text.
				fragment.handleAdAction(item.type, item.data, fragment.storeId + "");
				return;
			}
		}
	}
}

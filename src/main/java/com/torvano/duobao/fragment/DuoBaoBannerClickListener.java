/*
 * Handles taps on banner images. Content containing "http" opens in the web banner screen. Any
 * other non-empty content is read as a product id and opens that product's detail screen.
 */
package com.torvano.duobao.fragment;

import android.content.Intent;
import android.view.View;

import cn.androiddevelop.cycleviewpager.lib.ImageCycleViewListener;

import com.torvano.benben.activity.BannerScanActivity;
import com.torvano.benben.domain.ADInfo;
import com.torvano.benben.utils.AppUtils;
import com.torvano.duobao.activity.DuocommodityActivty;

/**
 * 广告栏点击事件
 */
class DuoBaoBannerClickListener implements ImageCycleViewListener {

	
	
	final DuoBaoFragment fragment;
	DuoBaoBannerClickListener(DuoBaoFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onImageClick(ADInfo info, int position, View imageView) {
		// Clicks are ignored while bannerPager.isCycle() returns false.
		if (!fragment.bannerPager.isCycle()) {
			return;
		}
		// Content that AppUtils.isNotEmpty rejects does nothing.
		String types = info.getContent();
		if(AppUtils.isNotEmpty(types))
		{
			// "http" anywhere in the content counts as a link, so https links also take this path.
			if(types.contains("http"))
			{
				fragment.startActivity(new Intent(fragment.ac,BannerScanActivity.class)
				.putExtra("bannerUrl", types));
			}else{
				// 非网页链接时取 "=" 后面的商品id
				int carIndex = types.indexOf("=");
				// The id is whatever follows the first "="; for example "id=42" yields "42".
				// Without "=", indexOf gives -1 and substring(0) keeps the whole trimmed content.
				String typeId= types.substring(carIndex+1).trim();
				AppUtils.log("----点击banner图跳转到商品详情页-----"+typeId);
				// Sends the same extras as a grid item tap in DuoBaoItemClickListener.
				fragment.startActivity(new Intent(fragment.ac,DuocommodityActivty.class)
				.putExtra("gem_id", typeId)
				.putExtra("state", "01"));
			}
		}
	}

}

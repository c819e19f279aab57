/*
 * Caches the views of one GoodsOrderAdapter cell so getView looks them up only when the cell is
 * first inflated; the adapter reference is stored but not read here.
 */
package com.torvano.duobao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvano.duobao.view.TimeDownView;

class GoodsOrderHolder {
	ImageView photoView;
	TextView titleView;
	TextView subtitleView;

	TextView buyerView;
	TextView codeView;
	TextView amountView;
	TextView actionView;

	LinearLayout finishedLayout;
	LinearLayout pendingLayout;
	TextView timeView;
	TimeDownView countdownView;
	final GoodsOrderAdapter adapter;

	GoodsOrderHolder(GoodsOrderAdapter goodsOrderAdapter) {
		adapter = goodsOrderAdapter;
	}
}

/*
 * Handles the confirm button of the payment-result dialog: it closes the payment activity and, on
 * errCode 0, posts message 66 to the static handlers of the product detail and order list screens.
 */
package com.torvano.benben.wxapi;

import android.content.DialogInterface;

import com.torvano.benben.activity.OrderListActivity;
import com.torvano.benben.activity.ProductDetailActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

class PayResultClickListener implements DialogInterface.OnClickListener {
	final WXPayEntryActivity activity;
	final BaseResp result;
	
	PayResultClickListener(WXPayEntryActivity activity, BaseResp resp) {
		this.activity = activity;
		this.result = resp;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
		
		// Any nonzero code only closes the screen without notifying either handler.
		if (result.errCode == 0) {
			ProductDetailActivity.handler.sendEmptyMessage(66);
			OrderListActivity.jsHandler.sendEmptyMessage(66);
		}
	}
}

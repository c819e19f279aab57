/*
 * Opens CaptureActivity from the shop fragment's activity when the scan button is clicked.
 */
package com.torvano.benben.fragment;

import android.content.Intent;
import android.view.View;

import com.torvano.benben.activity.CaptureActivity;

/**
 * 扫一扫
 */
class CaptureClickListener implements View.OnClickListener {

	final ShopFragment fragment;

	CaptureClickListener(ShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.activity, CaptureActivity.class));
	}
}

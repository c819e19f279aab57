/*
 * Opens CaptureActivity from PlatformFragment2 when the view it is attached to is clicked. It adds
 * no extras, and the fragment is its only state.
 */
package com.torvano.benben.fragment;

import android.content.Intent;
import android.view.View;

import com.torvano.benben.activity.CaptureActivity;

/**
 * 二维码扫描
 * 
 */
class PlatformScanClickListener implements View.OnClickListener {

	final PlatformFragment2 fragment;

	PlatformScanClickListener(PlatformFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(fragment.getActivity(), CaptureActivity.class);
		fragment.startActivity(intent);
	}
}

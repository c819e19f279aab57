package com.easemob.easeui.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.easemob.easeui.controller.EaseUI;

/** Stand-in for EaseUI 2.x EaseBaseActivity: tells EaseUI which screens are visible; back(View) finishes. */
public class EaseBaseActivity extends FragmentActivity {

	@Override
	protected void onResume() {
		super.onResume();
		EaseUI.getInstance().pushActivity(this);
		EaseUI.getInstance().getNotifier().reset();
	}

	@Override
	protected void onStop() {
		super.onStop();
		EaseUI.getInstance().popActivity(this);
	}

	/** Title bar back button (layout onClick). */
	public void back(View view) {
		finish();
	}
}

/*
 * Shows the logged-in member's own moments by running PersonalActivity with that member's name in
 * the intent.
 */
package com.torvano.benben.activity;

import android.os.Bundle;

import com.torvano.benben.utils.UserSession;

/**
 * 我的相册: the logged-in member's own moments, shown as PersonalActivity shows a member's.
 */
public class MyCircleActivity extends PersonalActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Put in place before PersonalActivity's onCreate runs.
		getIntent().putExtra("membername", UserSession.getInstance().getMemberName());
		super.onCreate(savedInstanceState);
	}
}

/*
 * Hosts the draw-record screen: a title bar with a back button above a tab indicator bound to a
 * view pager of three record fragments (all, in progress and revealed). onCreate registers the
 * activity with the application, then builds everything in initStatusBar. initStatusBar fills the
 * fragment list before the pager adapter is created, and it attaches the indicator last.
 */
package com.torvano.duobao.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.activity.BaseActivity;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.indicator.TabPageIndicator;
import com.torvano.duobao.fragment.DuobaoAllRecordFragment;
import com.torvano.duobao.fragment.DuobaoEdRecordFragment;
import com.torvano.duobao.fragment.DuobaoIngRecordFragment;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 夺宝记录
 * 
 */
@ContentView(R.layout.activity_duobao_record)
public class DuobaoRecordActivity extends BaseActivity {
	/**
	 * Tab titles, in the same order as the fragments added in initFragments: all, in progress,
	 * revealed.
	 */
	final String[] titles = { "全部", "进行中", "已揭晓" };

	@ViewInject(R.id.tab_indicator)
	private TabPageIndicator tabIndicator;
	@ViewInject(R.id.pager)
	private ViewPager viewPager;

	List<Fragment> fragments;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BenBenApplication.getInstance().addActivity(this);
		initStatusBar();
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// Drops the support FragmentManager's saved state so a recreated activity does not
			// restore old fragment instances; initFragments always builds three new ones instead.
			savedInstanceState.remove("android:support:fragments");
		}
	}

	private void initStatusBar() {
		LinearLayout backBtn = (LinearLayout) findViewById(R.id.back_btn);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setClickable(true);
		backBtn.setOnClickListener(new DuobaoRecordCloseListener(this));

		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("夺宝记录");

		initFragments();
		tabIndicator.setVisibility(View.VISIBLE);
		// The adapter is given this activity only after initFragments has filled the fragments
		// field, and the pager has its adapter before the indicator is bound to it.
		viewPager.setAdapter(new DuobaoRecordPagerAdapter(this, getSupportFragmentManager()));
		tabIndicator.setViewPager(viewPager);
	}

	private void initFragments() {
		fragments = new ArrayList<Fragment>();
		fragments.add(new DuobaoAllRecordFragment());
		fragments.add(new DuobaoIngRecordFragment());
		fragments.add(new DuobaoEdRecordFragment());
	}

}

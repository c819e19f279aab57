/*
 * Hosts four tab fragments in one container and switches between them from the bottom tabs.
 * onCreate creates all four fragments but adds only the home one. The others are added on their
 * first visit and are only hidden or shown after that. currentIndex tracks the visible fragment
 * and the selected tab. Both onClick and processExtraData hide the current fragment, show the
 * target and move the tab selection in one step. A new intent with fragmentId 0 jumps back to
 * home.
 */
package com.torvano.duobao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.activity.BaseActivity;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.duobao.fragment.AllProductFragment;
import com.torvano.duobao.fragment.DuoBaoFragment;
import com.torvano.duobao.fragment.LatestAnnounceFragment;
import com.torvano.duobao.fragment.MineDbFragment;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/***********
 * 主类：首页，夺宝
 * 商品广场
 * 最新揭晓
 * 个人夺宝
 */

@ContentView(R.layout.activity_media)
public class MediaActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Points to the most recently created instance. It is set in onCreate and never cleared in
	 * this class.
	 */
	public static MediaActivity instance;

	@ViewInject(R.id.tabinfo_home_layout)
	private LinearLayout homeTab;
	@ViewInject(R.id.tabinfo_home_image)
	private ImageView homeIcon;
	@ViewInject(R.id.tabinfo_home_text)
	private TextView homeLabel;
	
	@ViewInject(R.id.tabinfo_selection_layout)
	private LinearLayout productTab;
	@ViewInject(R.id.tabinfo_selection_image)
	private ImageView productIcon;
	@ViewInject(R.id.tabinfo_selection_text)
	private TextView productLabel;
	
	@ViewInject(R.id.tabinfo_latest_announce_layout)
	private LinearLayout announceTab;
	@ViewInject(R.id.tabinfo_latest_announce_image)
	private ImageView announceIcon;
	@ViewInject(R.id.tabinfo_latest_announce_text)
	private TextView announceLabel;

	@ViewInject(R.id.tabinfo_mine_layout)
	private LinearLayout mineTab;
	@ViewInject(R.id.tabinfo_mine_image)
	private ImageView mineIcon;
	@ViewInject(R.id.tabinfo_mine_text)
	private TextView mineLabel;

	private Fragment homeFragment;
	private Fragment productFragment;
	private Fragment announceFragment;
	private Fragment mineFragment;

	private Fragment[] fragments;
	private LinearLayout[] tabLayouts;

	/**
	 * currentIndex starts at 0, matching the home fragment added in onCreate. selectedIndex holds
	 * the last requested tab.
	 */
	private int selectedIndex;
	private int currentIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		initStatusBar();
		BenBenApplication.getInstance().addActivity(this);
		homeFragment = new DuoBaoFragment();
		productFragment = new AllProductFragment();
		announceFragment = new LatestAnnounceFragment();
		mineFragment = new MineDbFragment();
		
		tabLayouts = new LinearLayout[]{homeTab, productTab, announceTab, mineTab};
		// Marks the home tab selected. setSelected propagates to the tab's children, so the
		// label's colour state list switches too.
		tabLayouts[0].setSelected(true);
		fragments = new Fragment[] { homeFragment, productFragment, announceFragment, mineFragment };

		FragmentTransaction initTrx = getSupportFragmentManager().beginTransaction();
		if (savedInstanceState != null) {
			// After recreation the fragment manager restores earlier fragments. Removing them
			// keeps them from stacking under the freshly created home fragment in the same
			// container.
			for (Fragment restored : getSupportFragmentManager().getFragments()) {
				initTrx.remove(restored);
			}
		}
		initTrx.add(R.id.main_fragment, homeFragment).show(homeFragment).commit();
	}

	private void initStatusBar() {
		// The labels use a colour state list, so their colour follows the selected state set on
		// the tab layouts.
		homeLabel.setTextColor(getResources().getColorStateList(R.color.db_tab_text));
		productLabel.setTextColor(getResources().getColorStateList(R.color.db_tab_text));
		announceLabel.setTextColor(getResources().getColorStateList(R.color.db_tab_text));
		mineLabel.setTextColor(getResources().getColorStateList(R.color.db_tab_text));
		
		homeLabel.setText(getResources().getString(R.string.db_tab_home));
		productLabel.setText(getResources().getString(R.string.db_tab_product));
		announceLabel.setText(getResources().getString(R.string.db_tab_announce));
		mineLabel.setText(getResources().getString(R.string.db_tab_mine));
		
		homeIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.db_tab_home));
		productIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.db_tab_product));
		announceIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.db_tab_announce));
		mineIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.db_tab_mine));
		
		homeTab.setOnClickListener(this);
		productTab.setOnClickListener(this);
		announceTab.setOnClickListener(this);
		mineTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tabinfo_home_layout:
			selectedIndex = 0;
			break;
		case R.id.tabinfo_selection_layout:
			selectedIndex = 1;
			break;
		case R.id.tabinfo_latest_announce_layout:
			selectedIndex = 2;
			break;
		case R.id.tabinfo_mine_layout:
			selectedIndex = 3;
			break;
		}
		// Tapping the visible tab does nothing. An unmatched id leaves selectedIndex unchanged, so
		// it also does nothing.
		if (currentIndex != selectedIndex) {
			FragmentTransaction trx = getSupportFragmentManager()
					.beginTransaction();
			trx.hide(fragments[currentIndex]);
			// Fragments are attached on their first visit and afterwards only hidden and shown,
			// which keeps their state. For example, from home, tapping the announce tab hides
			// fragments[0], adds and shows fragments[2], and sets currentIndex to 2.
			if (!fragments[selectedIndex].isAdded()) {
				trx.add(R.id.main_fragment, fragments[selectedIndex]);
			}
			trx.show(fragments[selectedIndex]).commit();
			tabLayouts[currentIndex].setSelected(false);
			tabLayouts[selectedIndex].setSelected(true);
			currentIndex = selectedIndex;
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		AppUtils.log("--11--onNewIntent执行了");
		setIntent(intent);
		processExtraData();
	}
	/******
	 * 获取要启动的fragmentid，选择要初始化的fragment
	 */
	private void processExtraData() {
		// Only fragmentId 0 is handled; -1, the default for a missing extra, and any other id
		// leave the tab unchanged. When home is already showing, the transaction hides and then
		// shows the same fragment, which leaves it visible.
		int fragmentId = getIntent().getIntExtra("fragmentId", -1);
		AppUtils.log("--11--processExtraData---fragmentId:" + fragmentId);
		if(fragmentId == 0){
			 selectedIndex = fragmentId;
			FragmentTransaction trx = getSupportFragmentManager()
					.beginTransaction();
			trx.hide(fragments[currentIndex]);
			if (!fragments[selectedIndex].isAdded()) {
				trx.add(R.id.main_fragment, fragments[selectedIndex]);
			}
			trx.show(fragments[selectedIndex]).commit();
			tabLayouts[currentIndex].setSelected(false);
			tabLayouts[selectedIndex].setSelected(true);
			currentIndex = selectedIndex;
		}
	}
}

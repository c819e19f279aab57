/*
 * Recharge screen with two tabs, card and online, each backed by a fragment in the same container.
 * Both fragments are created in onCreate, but only the card fragment is added at start; the online
 * one is added the first time its tab is tapped. A tab tap updates the selected state and the
 * indicator bars, hides the other fragment and shows the chosen one. Because fragments are hidden
 * rather than replaced, each keeps its state instead of being recreated.
 */
package com.torvano.benben.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.fragment.KamiChargeFragment;
import com.torvano.benben.fragment.OnlineChargeFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 
 * 充值界面(充值卡、在线充值)
 *
 */
public class PhoneChargeActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.layout_tab_kami)
	private RelativeLayout kamiTab;
	@ViewInject(R.id.layout_tab_online)
	private RelativeLayout onlineTab;
	@ViewInject(R.id.indicatorKami)
	private View kamiIndicator;
	@ViewInject(R.id.indicatorOnline)
	private View onlineIndicator;
	@ViewInject(R.id.backButton)
	private LinearLayout backButton;
	@ViewInject(R.id.titleView)
	private TextView titleView;

	private KamiChargeFragment kamiFragment;
	private OnlineChargeFragment onlineFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge);
		BenBenApplication.getInstance().addActivity(this);
		ViewUtils.inject(this);

		kamiFragment = new KamiChargeFragment();
		onlineFragment = new OnlineChargeFragment();
		kamiTab.setSelected(true);
		kamiIndicator.setVisibility(View.VISIBLE);

		getSupportFragmentManager().beginTransaction()
				.add(R.id.charge_fragment, kamiFragment).commit();
		initStatusBar();
	}

	private void initStatusBar() {
		backButton.setVisibility(View.VISIBLE);
		backButton.setClickable(true);
		titleView.setText("充值中心");

		backButton.setOnClickListener(this);

		kamiTab.setOnClickListener(this);
		onlineTab.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// A transaction is begun on every click, including the back button, but it is committed
		// only in the two tab branches.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;

		case R.id.layout_tab_kami:
			onlineTab.setSelected(false);
			kamiTab.setSelected(true);
			kamiIndicator.setVisibility(View.VISIBLE);
			onlineIndicator.setVisibility(View.GONE);

			// The fragments are assigned in onCreate and never cleared, so this check always
			// passes.
			if (onlineFragment != null) {
				ft.hide(onlineFragment);
			}
			// isAdded stops the same fragment from being added twice, which the fragment manager
			// would reject with an exception.
			if (!kamiFragment.isAdded()) {
				ft.add(R.id.charge_fragment, kamiFragment);
			}
			ft.show(kamiFragment).commit();

			break;

		case R.id.layout_tab_online:
			kamiTab.setSelected(false);
			onlineTab.setSelected(true);
			kamiIndicator.setVisibility(View.GONE);
			onlineIndicator.setVisibility(View.VISIBLE);

			if (kamiFragment != null) {
				ft.hide(kamiFragment);
			}
			if (!onlineFragment.isAdded()) {
				ft.add(R.id.charge_fragment, onlineFragment);
			}
			// Hide and show keep both fragments attached, so switching back does not rebuild the
			// other tab's views.
			ft.show(onlineFragment).commit();

			break;

		default:
			break;
		}

	}

}

package com.easemob.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Stand-in for EaseUI 2.x EaseBaseFragment: once the activity is created, initView then setUpView;
 * shown again (unhidden), the list is refreshed.
 */
public abstract class EaseBaseFragment extends Fragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		setUpView();
	}

	protected abstract void initView();

	protected abstract void setUpView();

	public abstract void refresh();

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			refresh();
		}
	}
}

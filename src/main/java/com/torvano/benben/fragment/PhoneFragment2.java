/*
 * Hosts the phone tab: call records and address book share one container, and a dial button opens
 * a separate screen. onCreateView injects the views, creates both child fragments once and adds
 * call records as the first visible page. onClick then hides one page and shows the other, adding
 * it first if it is not attached yet. Transactions go through the activity's support
 * FragmentManager and target phone_container inside this layout.
 */
package com.torvano.benben.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvano.benben.R;
import com.torvano.benben.activity.DialActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 电话模块包含：通讯录，通话记录，还有一个打电话按钮
 */
public class PhoneFragment2 extends Fragment implements View.OnClickListener {

	@ViewInject(R.id.tab_1_layout)
	private LinearLayout tab1Layout;
	@ViewInject(R.id.call_layout)
	private LinearLayout dialLayout;
	@ViewInject(R.id.tab_3_layout)
	private LinearLayout tab3Layout;
	@ViewInject(R.id.tab_1_icon)
	private ImageView tab1Icon;
	@ViewInject(R.id.tab_2_icon)
	private ImageView tab2Icon;
	@ViewInject(R.id.tab_3_icon)
	private ImageView tab3Icon;

	private  CallRecordsFragment callRecordsFragment;
	private  AddressBookFragment2 addressBookFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_phone2, null);
		ViewUtils.inject(this, view);
		tab1Layout.setOnClickListener(this);
		dialLayout.setOnClickListener(this);
		tab3Layout.setOnClickListener(this);
		// Both pages are created for each view creation, and every tab switch reuses these same
		// instances.
		callRecordsFragment = new CallRecordsFragment();
		addressBookFragment = new AddressBookFragment2();
		// 首先添加第一个快捷菜单
		tab1Icon.setSelected(true);

		// Only call records is added now; the address book is added on its first tab click, and
		// the isAdded checks keep either page from being added twice.
		getActivity().getSupportFragmentManager().beginTransaction().add(R.id.phone_container, callRecordsFragment).show(callRecordsFragment).commit();
		return view;
	}

	@Override
	public void onClick(View v) {
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		switch (v.getId()) {
		case R.id.tab_1_layout:
			// Each tab click selects its own icon and clears the other two, including tab2Icon,
			// which has no tab layout of its own here.
			tab1Icon.setSelected(true);
			tab3Icon.setSelected(false);
			tab2Icon.setSelected(false);
			transaction.hide(addressBookFragment);
			if (!callRecordsFragment.isAdded()) {
				transaction.add(R.id.phone_container, callRecordsFragment);
			}
			transaction.show(callRecordsFragment).commit();
			break;

		case R.id.call_layout:
			transaction.hide(addressBookFragment);
			transaction.hide(callRecordsFragment);
			Intent intent = new Intent(getActivity(), DialActivity.class);
			startActivity(intent);
			// DialActivity slides in from the bottom while the current screen stays in place.
			getActivity().overridePendingTransition(R.anim.dialog_bottom_in,R.anim.anim_unchanged);
			break;

		case R.id.tab_3_layout:
			tab3Icon.setSelected(true);
			tab2Icon.setSelected(false);
			tab1Icon.setSelected(false);
			transaction.hide(callRecordsFragment);
			if (!addressBookFragment.isAdded()) {
				transaction.add(R.id.phone_container, addressBookFragment);
			}
			transaction.show(addressBookFragment).commit();
			break;

		default:
			break;
		}
	}



}

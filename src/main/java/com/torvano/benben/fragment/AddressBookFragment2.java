/*
 * Builds the phone-tab contact list. It reads device contacts, gives each one a pinyin initial,
 * sorts and shows them, then posts all numbers to the server to learn which are registered.
 * refreshData runs at creation and on every swipe refresh. The request reply goes to
 * AddressBookRequestCallback, and side-bar letter touches go to SideBarLetterListener; both hold
 * this fragment. contactList and contactAdapter are replaced on each refresh, so helpers must read
 * them from the fragment rather than keep earlier copies.
 */
package com.torvano.benben.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.adapter.ContactAdapter;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.SortModel;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.CharacterParser;
import com.torvano.benben.utils.ContactLoader;
import com.torvano.benben.utils.PinyinComparator;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.view.SideBar;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 电话模块的通讯录: 手机联系人按拼音排序, 上传号码查询哪些已注册, 未注册的可以邀请
 */
public class AddressBookFragment2 extends Fragment {

	/**
	 * Bound by ViewUtils.inject in onCreateView; every injected view is null before that call.
	 */
	@ViewInject(R.id.country_lvcountry)
	ListView listView;
	@ViewInject(R.id.sidrbar)
	private SideBar sideBar;
	@ViewInject(R.id.dialog)
	private TextView letterOverlay;
	@ViewInject(R.id.ll_invite_friends)
	View inviteButton;
	@ViewInject(R.id.adressbook_swipe)
	private SwipeRefreshLayout refreshLayout;
	@ViewInject(R.id.no_intenet_tip)
	private TextView networkTip;

	Activity activity;
	List<SortModel> contactList;
	ContactAdapter contactAdapter;
	/**
	 * The same object as contactAdapter, which serves as the section indexer for the side bar.
	 */
	SectionIndexer indexer;
	ArrayList<SortModel> unregisteredList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_address_book2, null);
		ViewUtils.inject(this, view);
		activity = getActivity();
		// The side bar shows the touched letter in this overlay text.
		sideBar.setTextView(letterOverlay);
		sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
		refreshLayout.setOnRefreshListener(new AddressBookRefreshListener(this));
		// Runs after injection and listener setup, because refreshData uses listView,
		// refreshLayout and networkTip.
		refreshData();
		return view;
	}

	/**
	 * 重新读取通讯录, 按拼音排序后显示, 再把号码(按列表顺序)上传查询是否已注册
	 */
	void refreshData() {
		CharacterParser characterParser = CharacterParser.getInstance();
		contactList = new ArrayList<SortModel>();
		for (SortModel model : ContactLoader.loadContacts(activity)) {
			// Contacts with no name are dropped, since the sort letter comes from the name.
			if (TextUtils.isEmpty(model.getName())) {
				continue;
			}
			// Example: a name whose pinyin starts with "z" gets "Z". One that starts with a digit
			// or symbol fails the A-Z test below and gets "#".
			String letter = characterParser.getPinyin(model.getName()).substring(0, 1).toUpperCase();
			model.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
			// 号码去掉空格上传, 回复按号码对应; 服务器回复前都算未注册
			model.setPhoneNumber(model.getPhoneNumber().replace(" ", ""));
			model.setIsRegister("0");
			contactList.add(model);
		}
		// PinyinComparator orders by these sort letters, so the sort must run after every letter
		// is set.
		Collections.sort(contactList, new PinyinComparator());
		contactAdapter = new ContactAdapter(activity, contactList, "AddressBookFragment2");
		indexer = contactAdapter;
		listView.setAdapter(contactAdapter);
		// The spinner stops as soon as the local list is shown; the registration reply comes later
		// and is not waited for.
		refreshLayout.setRefreshing(false);

		// When offline, only the tip is shown, and every contact keeps the unregistered flag "0".
		if (!AppUtils.isNetworkAvailable(activity)) {
			networkTip.setVisibility(View.VISIBLE);
			return;
		}
		networkTip.setVisibility(View.GONE);
		// No contacts means nothing to query, so no request is sent.
		if (contactList.isEmpty()) {
			return;
		}
		StringBuilder numbers = new StringBuilder();
		// Numbers are joined with commas in sorted list order, e.g. "1234,5678".
		for (SortModel model : contactList) {
			if (numbers.length() > 0) {
				numbers.append(",");
			}
			numbers.append(model.getPhoneNumber());
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_name", UserSession.getInstance().getMemberName());
		params.addBodyParameter("store_id", String.valueOf(BenBenApplication.getInstance().getStoreId()));
		params.addBodyParameter("mobiles", numbers.toString());
		String url = "http://www.shopapp.example/phoneapi/index.php?act=phone_vos&op=is_register";
		// Uses a 10000 ms timeout. The reply is handled by AddressBookRequestCallback, which gets
		// this fragment.
		new HttpUtils(10000).send(HttpMethod.POST, url, params, new AddressBookRequestCallback(this));
	}
}

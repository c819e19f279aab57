/*
 * Shows the phone address book as a list sorted by pinyin, with a letter side bar and a name
 * filter. xUtils injects the layout and views. onCreate calls initStatusBar, which prepares the
 * pinyin parser and comparator, starts AddressBookLoadTask with the loading view, and attaches the
 * side-bar and list listeners, each given the activity. buildSortModels turns raw entries into
 * SortModels that carry a section letter. filterContacts narrows allContacts and pushes the sorted
 * result into contactAdapter, so both must be set before it is called.
 */
package com.torvano.benben.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.adapter.ContactAdapter;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.SortModel;
import com.torvano.benben.utils.CharacterParser;
import com.torvano.benben.utils.PinyinComparator;
import com.torvano.benben.view.ClearEditText;
import com.torvano.benben.view.LoadingView;
import com.torvano.benben.view.SideBar;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录
 */
@ContentView(R.layout.activity_addressbook)
public class AddressBookActivity extends BaseActivity{

	@ViewInject(R.id.filter_edit)
	ClearEditText mClearEditText;
	@ViewInject(R.id.country_lvcountry)
	ListView contactList;
	@ViewInject(R.id.sidrbar)
	private SideBar sideBar;
	@ViewInject(R.id.dialog)
	private TextView letterOverlay;
	@ViewInject(R.id.iv_search_loading)
	private LoadingView loadingView;


	ContactAdapter contactAdapter;
	private CharacterParser characterParser;
	/**
	 * Full contact list that filterContacts searches; it must be non-null before any filtering.
	 */
	List<SortModel> allContacts;
	List<SortModel> sortedContacts;
	PinyinComparator pinyinComparator;

	Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BenBenApplication.getInstance().addActivity(this);
		context=this;
		initStatusBar();
	}

	private void initStatusBar() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		// The side bar shows the touched letter in this overlay view.
		sideBar.setTextView(letterOverlay);
		new AddressBookLoadTask(this, loadingView).execute(0);
		//设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SectionScrollListener(this));
		contactList.setOnItemClickListener(new ContactClickListener(this));
	}

	/**
	 * Copies only name and phone number into new models. Entries with an empty name are dropped.
	 * The first pinyin character, upper-cased, becomes the section letter, e.g. a name whose
	 * pinyin starts with "z" goes under "Z", and anything outside A–Z goes under "#". The pinyin
	 * must not be empty, or substring throws.
	 */
	List<SortModel> buildSortModels(List<SortModel> data) {
		List<SortModel> labels = new ArrayList<SortModel>();
		for (int i = 0; i < data.size(); i++) {
			SortModel sortModel = new SortModel();
			String name = data.get(i).getName();
			String number = data.get(i).getPhoneNumber();
			sortModel.setName(name);
			sortModel.setPhoneNumber(number);
			if (!TextUtils.isEmpty(name)) {
				String pinyin = characterParser.getPinyin(name);
				String sortString = pinyin.substring(0, 1).toUpperCase();
				if (sortString.matches("[A-Z]")) {
					sortModel.setSortLetters(sortString.toUpperCase());
				} else {
					sortModel.setSortLetters("#");
				}
				labels.add(sortModel);
			}
		}
		return labels;
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	void filterContacts(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();

		// An empty filter uses allContacts itself rather than a copy, so the sort below reorders
		// the full list in place.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = allContacts;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : allContacts) {
				String name = sortModel.getName();
				// A contact matches if the filter appears anywhere in its name or if its pinyin
				// starts with the filter; both tests are case-sensitive, and getName must not be
				// null.
				if (name.indexOf(filterStr.toString()) != -1 || characterParser.getPinyin(name).startsWith(
						filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		contactAdapter.updateList(filterDateList);
	}

	@Override
	public void back(View view) {
		finish();
	}
}

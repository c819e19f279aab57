/*
 * Shows a searchable list of second-level allies. onCreate gathers the member name, the store id
 * and the "allyType" extra, prepares a spinner dialog and the title bar, fires a level-2 GET
 * request through AllyTwoLoadCallback and only then creates allyList, the adapter and the search
 * watcher. AllyTwoTextWatcher receives this activity, and filterAllies narrows allyList by mobile
 * number or by member or store name, including its pinyin, and hands the result to MyAllyAdapter.
 * The same allyType value steers both the endpoint choice and which name the filter tests.
 */
package com.torvano.benben.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.adapter.MyAllyAdapter;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.MyAllyBean.MyAllyBeanDatas;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.CharacterParser;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.view.ClearEditText;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_two_ally)
public class AllyTwo_Activity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.two_ally_list)
	ListView listView;
	/**
	 * The master list that every search filters; it is created in initList, after the request has
	 * gone out.
	 */
	List<MyAllyBeanDatas> allyList;
	/**
	 * Read from the "allyType" extra; "common_ally" and "store_ally" are the only values acted on.
	 */
	String allyType;
	AllyTwo_Activity activity;
	MyAllyAdapter allyAdapter;
	@ViewInject(R.id.two_search_input)
	private ClearEditText searchInput;
	ProgressDialog progressDialog;
	private int storeId;
	private String memberName;
	private String requestUrl;
	private CharacterParser pinyinHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stops the keyboard from opening automatically for the search box when the screen
		// appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		BenBenApplication.getInstance().addActivity(this);
		activity = this;
		memberName = UserSession.getInstance().getMemberName();
		storeId = BenBenApplication.getInstance().getStoreId();
		allyType = getIntent().getStringExtra("allyType");
		pinyinHelper = CharacterParser.getInstance();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在加载数据,请稍候");

		initStatusBar();
		// Sending the request before initList means the response, which arrives asynchronously,
		// finds the list set up by the time the callback runs.
		requestAllyData();
		initList();
	}

	private void initStatusBar() {
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.statusbar_back_layout);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setClickable(true);
		backLayout.setOnClickListener(this);
		TextView titleText = (TextView) findViewById(R.id.statusbar_title_txt);
		titleText.setText("二级盟友");
	}

	/**
	 * 根据不同的盟友类型加载相应的数据
	 */
	private void requestAllyData() {
		// When offline only a toast appears; no request is made and the list stays empty.
		boolean isConnected = AppUtils.isNetworkAvailable(activity);
		if (isConnected) {
			progressDialog.show();
			// A 10000 ms connection timeout, with cache expiry 0 so repeated visits always reload
			// from the server.
			HttpUtils httpUtils = new HttpUtils(10000);
			httpUtils.configCurrentHttpCacheExpiry(0);
			// Level 2 is requested as tag=2 for common allies and level=2 for store allies; an
			// unmatched allyType leaves requestUrl unset.
			if (allyType.equals("common_ally")) {
				requestUrl = "http://www.allyshop.example/mobile/index.php?act=api_generalize&op=generalize_info&tag=2&membername=" + memberName + "&storeid=" + storeId;
			} else if (allyType.equals("store_ally")) {
				requestUrl = "http://www.allyshop.example/phoneapi/index.php?act=ddh_tuiguang&op=ally&level=2&member_name=" + memberName + "&store_id=" + storeId;
			}
			httpUtils.send(HttpMethod.GET, requestUrl, new AllyTwoLoadCallback(this));
		} else {
			AppUtils.showToast(activity, "请检查网络连接!");
		}
	}

	private void initList() {
		allyList = new ArrayList<MyAllyBeanDatas>();
		// The adapter holds the same list object that the filter scans.
		allyAdapter = new MyAllyAdapter(activity, allyList, allyType);
		listView.setAdapter(allyAdapter);
		searchInput.addTextChangedListener(new AllyTwoTextWatcher(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.statusbar_back_layout:
			finish();
			break;
		}
	}

	/**
	 * 根据输入框中的内容过滤盟友AdapterList
	 */
	final void filterAllies(String filterStr) {
		// A new list on each call, replaced by allyList itself when the input is empty.
		List<MyAllyBeanDatas> filterDateList = new ArrayList<MyAllyBeanDatas>();
		// 若搜索框为空,显示所有的ALLIES
		if (TextUtils.isEmpty(filterStr)) {
			// The adapter receives the master list itself rather than a copy, restoring every
			// entry.
			filterDateList = allyList;
		} else if (filterStr.matches("^([0-9]|[/+]).*")) {
			// 判断搜索输入内容是以数字或者“+”、“/”号开头
			filterDateList.clear();
			// 若输入为数字,过滤掉空格和-号
			String pureNumberStr = filterStr.replaceAll("\\-|\\s", "");
			// Only the first character of the input selects this branch, so "+86 138" searches by
			// phone and "w1" by name. Spaces and hyphens are stripped, so "138-0013" becomes
			// "1380013" and matches the mobile "13800138000".
			for (MyAllyBeanDatas myAlly : allyList) {
				// A null mobile never matches, and contains() uses the bean's equals to avoid
				// adding duplicates.
				if (myAlly.mobile != null && myAlly.mobile.contains(pureNumberStr)) {
					if (!filterDateList.contains(myAlly)) {
						filterDateList.add(myAlly);
					}
				}
			}
		} else {
			/*
			 * 若搜索框输入的不是数字,即输入的汉字或者首字母,若名称和filterStr相匹配或者名称的拼音和filterStr相匹配
			 * 将其元素添加到到filterDateList
			 */
			filterDateList.clear();
			for (MyAllyBeanDatas myAlly : allyList) {
				// This local memberName hides the field holding the signed-in member's name.
				String memberName = myAlly.memberName;
				String storeName = myAlly.storeName;
				switch (allyType) {
				case "common_ally":
					// Blank names and the text "null" are skipped; the pinyin test uses startsWith
					// and is case-sensitive.
					if (!TextUtils.isEmpty(memberName) && !memberName.equals("null")) {
						if (memberName.contains(filterStr) || pinyinHelper.getPinyin(memberName).startsWith(filterStr)) {
							filterDateList.add(myAlly);
						}
					}
					break;
				case "store_ally":
					// Store allies go through the same checks on storeName; other allyType values
					// match nothing.
					if (!TextUtils.isEmpty(storeName) && !storeName.equals("null")) {
						if (storeName.contains(filterStr) || pinyinHelper.getPinyin(storeName).startsWith(filterStr)) {
							filterDateList.add(myAlly);
						}
					}
					break;
				}
			}
		}
		// On every text change the adapter's contents are replaced with the result.
		allyAdapter.setAllies(filterDateList);
	}
}

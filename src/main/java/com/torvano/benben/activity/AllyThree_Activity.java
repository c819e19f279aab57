/*
 * Shows a searchable list of third-level allies for the signed-in member. onCreate reads the
 * member name, the store id and the "allyType" extra, builds a spinner dialog, sets the title bar,
 * sends a level-3 GET request and then binds an empty list to MyAllyAdapter and hooks a text
 * watcher to the search box. AllyThreeCallback and AllyThreeTextWatcher are both given this
 * activity, and filterAllies picks entries from allyList by phone number or by name and its pinyin
 * before handing the result to the adapter. allyType decides both which endpoint is queried and
 * which name field the filter matches.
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

@ContentView(R.layout.activity_three_ally)
public class AllyThree_Activity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.three_ally_list)
	ListView listView;
	/**
	 * The full, unfiltered list that every search reads from; it is created in initList, which
	 * runs after the request has been sent.
	 */
	List<MyAllyBeanDatas> allyList;
	/**
	 * Taken from the "allyType" intent extra; only "common_ally" and "store_ally" are handled,
	 * both when building the URL and when filtering.
	 */
	String allyType;
	AllyThree_Activity activity;
	MyAllyAdapter allyAdapter;
	@ViewInject(R.id.three_search_input)
	private ClearEditText searchInput;
	ProgressDialog progressDialog;
	private int storeId;
	private String memberName;
	private String requestUrl;
	private CharacterParser pinyinHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden when the screen opens, even though the layout contains the
		// search box.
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
		// The request is sent before initList builds allyList and the adapter; the response
		// reaches AllyThreeCallback asynchronously.
		requestAllyData();
		initList();

	}

	private void initStatusBar() {
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.statusbar_back_layout);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setClickable(true);
		backLayout.setOnClickListener(this);
		TextView titleText = (TextView) findViewById(R.id.statusbar_title_txt);
		titleText.setText("三级盟友");
	}

	private void requestAllyData() {
		// With no network a toast is shown, the dialog never appears and the list stays empty.
		boolean isConnected = AppUtils.isNetworkAvailable(activity);
		if (isConnected) {
			progressDialog.show();
			// The connection timeout is 10000 ms, and a cache expiry of 0 makes every visit fetch
			// fresh data instead of reusing a cached GET response.
			HttpUtils httpUtils = new HttpUtils(10000);
			httpUtils.configCurrentHttpCacheExpiry(0);
			// Both endpoints ask for level 3 (tag=3 or level=3) and carry the member name and
			// store id as query parameters; any other allyType leaves requestUrl unset.
			if (allyType.equals("common_ally")) {
				requestUrl = "http://www.allyshop.example/mobile/index.php?act=api_generalize&op=generalize_info&tag=3&membername=" + memberName + "&storeid=" + storeId;
			} else if (allyType.equals("store_ally")) {
				requestUrl = "http://www.allyshop.example/phoneapi/index.php?act=ddh_tuiguang&op=ally&level=3&member_name=" + memberName + "&store_id=" + storeId;
			}
			httpUtils.send(HttpMethod.GET, requestUrl, new AllyThreeCallback(this));
		} else {
			AppUtils.showToast(activity, "请检查网络连接!");
		}
	}

	private void initList() {
		allyList = new ArrayList<MyAllyBeanDatas>();
		// The adapter receives the same allyList instance that the filter later scans.
		allyAdapter = new MyAllyAdapter(activity, allyList, allyType);
		listView.setAdapter(allyAdapter);
		searchInput.addTextChangedListener(new AllyThreeTextWatcher(this));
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
	 * 根据输入框中的内容过滤盟友Adapter中的数据
	 */
	final void filterAllies(String filterStr) {
		// Each call builds a new result list, so the adapter gets a fresh list unless the search
		// is empty.
		List<MyAllyBeanDatas> filterDateList = new ArrayList<MyAllyBeanDatas>();
		// 若搜索框为空,显示所有的ALLIES
		if (TextUtils.isEmpty(filterStr)) {
			// Empty input passes allyList itself, not a copy, so the adapter shows the full list
			// again.
			filterDateList = allyList;
		} else if (filterStr.matches("^([0-9]|[/+]).*")) { // 判断搜索输入内容是以数字或者“+”、“/”号开头
			filterDateList.clear();
			// 若输入为数字,过滤掉空格和-号
			String pureNumberStr = filterStr.replaceAll("\\-|\\s", "");

			// Example: "138 0013-" becomes "1380013" and matches the mobile "13800138000" as a
			// substring. Entries with a null mobile are skipped, and contains() prevents adding
			// the same entry twice.
			for (MyAllyBeanDatas myFriend : allyList) {
				if (myFriend.mobile != null && myFriend.mobile.contains(pureNumberStr)) {
					if (!filterDateList.contains(myFriend)) {
						filterDateList.add(myFriend);
					}
				}
			}
		} else {
			filterDateList.clear();
			for (MyAllyBeanDatas myFriend : allyList) {
				// This local memberName hides the field of the same name, which holds the
				// signed-in member.
				String memberName = myFriend.memberName;
				String storeName = myFriend.storeName;
				switch (allyType) {
				case "common_ally":
					// Empty names and the literal text "null" are skipped. A name matches if it
					// contains the input or if its pinyin starts with it, and both tests are
					// case-sensitive.
					if (!TextUtils.isEmpty(memberName) && !memberName.equals("null")) {
						if (memberName.contains(filterStr) || pinyinHelper.getPinyin(memberName).startsWith(filterStr)) {
							filterDateList.add(myFriend);
						}
					}
					break;
				// Store allies use the same rules on storeName; any other allyType adds nothing.
				case "store_ally":
					if (!TextUtils.isEmpty(storeName) && !storeName.equals("null")) {
						if (storeName.contains(filterStr) || pinyinHelper.getPinyin(storeName).startsWith(filterStr)) {
							filterDateList.add(myFriend);
						}
					}
					break;
				}
			}
		}
		// The adapter's data is swapped for the filtered list on every keystroke.
		allyAdapter.setAllies(filterDateList);
	}
}

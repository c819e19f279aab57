/*
 * Shows goods found either by keyword or by store tag. onCreate reads "text", "stc_id" and "isstc"
 * from the intent, or from saved state after recreation, and puts the text in the search box.
 * loadGoods then sends one request through the shared handler with code 1. Tapping the search box
 * or the search button opens DuoBaoSearchGoodActivity for a new query, while this screen stays in
 * the back stack. The back button finishes. The list's item clicks go to
 * DuoBaoSearchGoodShowItemClickListener.
 */
package com.torvano.duobao.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torvano.benben.R;
import com.torvano.benben.activity.BaseActivity;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.view.LoadingDialog;
import com.torvano.duobao.model.HotProduct;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 搜索结果
 * 
 */
public class DuoBaoSearchGoodShowActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.back_button)
	private LinearLayout backButton;
	@ViewInject(R.id.search_constraints)
	private EditText searchInput;
	@ViewInject(R.id.search_button)
	private LinearLayout searchButton;
	@ViewInject(R.id.resultEmptyView)
	LinearLayout emptyView;

	@ViewInject(R.id.listView)
	ListView goodsList;

	/**
	 * Used only when isStc is true; otherwise searchText drives the query.
	 */
	String stcId; // 商品列表标签列表ID
	boolean isStc; // 按照标签搜索 true的标签 否者是搜索框
	String searchText;

	private final int pageSize = 1;

	int storeId;
	LoadingDialog loadingDialog;
	ArrayList<HotProduct> goods;
	private Handler handler = new DuoBaoSearchGoodShowHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_good_show);
		BenBenApplication.getInstance().registerActivity(this);

		ViewUtils.inject(this); // 注入View和事件
		// Store id is read once at creation and goes into every query this screen builds.
		storeId = BenBenApplication.getInstance().getStoreId();
		AppUtils.initAppContext(currentActivity);
		loadingDialog = new LoadingDialog(currentActivity,
				R.style.Theme_Light_Dialog, "正在获取数据");
		searchText = this.getIntent().getStringExtra("text");
		stcId = this.getIntent().getStringExtra("stc_id");
		isStc = this.getIntent().getBooleanExtra("isstc", false);
		// Saved state overrides the intent, so rotation repeats the same search instead of the one
		// that launched the screen.
		if (savedInstanceState != null) {
			searchText = savedInstanceState.getString("text");
			stcId = savedInstanceState.getString("stc_id");
			isStc = savedInstanceState.getBoolean("isstc", false);
		}
		// The text is shown before loading, so the box reflects the query whose results are
		// coming.
		searchInput.setText(searchText);
		loadGoods();
		initStatusBar();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("text", searchText);
		outState.putString("stc_id", stcId);
		outState.putBoolean("isstc", isStc);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			searchText = savedInstanceState.getString("text");
			stcId = savedInstanceState.getString("stc_id");
			isStc = savedInstanceState.getBoolean("isstc", false);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	public void initStatusBar() {
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		searchInput.setOnClickListener(this);
		goodsList.setOnItemClickListener(new DuoBaoSearchGoodShowItemClickListener(this));
	}

	/**
	 * 获取商品列表
	 */
	public void loadGoods() {
		StringBuilder baseUrl = new StringBuilder("http://www.app.example/phoneapi/index.php");
		// isStc chooses a tag search over a keyword search. E.g. store 5 with stc_id "12" gives
		// "...&store_id=5&stc_id=12&tag=stc_id". The keyword is URL-encoded before appending.
		if (isStc) {
			baseUrl.append("?act=gem_setting&op=all_gem&store_id=");
			baseUrl.append(storeId);
			baseUrl.append("&stc_id=");
			baseUrl.append(stcId);
			baseUrl.append("&tag=stc_id");
		} else {
			baseUrl.append("?act=gem_setting&op=all_gem&store_id=");
			baseUrl.append(storeId);
			baseUrl.append("&keywords=");
			baseUrl.append(Uri.encode(searchText));
			baseUrl.append("&tag=search");
		}
		// This overload takes no refresh view: the results list is a plain ListView, with only the
		// loading dialog shown.
		AppUtils.sendRequest(currentActivity, handler,
				loadingDialog, 1, baseUrl.toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:

			finish();
			break;
		// Both search entries open a new search screen without finishing this one. Because the
		// search screen finishes itself after launching fresh results, back from those results
		// returns here.
		case R.id.search_constraints:
			Intent intent = new Intent(currentActivity,
					DuoBaoSearchGoodActivity.class);
			startActivity(intent);
			break;
		case R.id.search_button:
			Intent intent2 = new Intent(currentActivity,
					DuoBaoSearchGoodActivity.class);
			startActivity(intent2);
			break;
		}
	}

}

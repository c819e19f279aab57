/*
 * Shows a store's goods categories, fetched from the server, in two modes that share one screen.
 * requestSortList sends a GET for the store's category list, and ShopSortCallback hands the
 * response to parseSortList. parseSortList fills the shared classList, attaches the ViewPager and
 * tab indicator, and jumps to the tab whose id matches the gc_id extra. The title image switches
 * between the pager and a grid of category titles, and isListMode records which one is visible.
 * The back arrow and back key leave grid mode first and only close the screen from pager mode.
 */
package com.torvano.benben.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.google.gson.Gson;
import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.ShopSortBean;
import com.torvano.benben.domain.ShopSortBean.SHopSortClass;
import com.torvano.benben.indicator.TabPageIndicator;
import com.torvano.benben.utils.CommonUtils;
import com.torvano.benben.view.GrapeGridview;
import com.torvano.benben.view.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 商家分类
 */
public class ShopSortActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.title_imageView)
	ImageView toggleImage;

	@ViewInject(R.id.category_title)
	TextView titleText;

	@ViewInject(R.id.back_layout)
	LinearLayout backLayout;

	@ViewInject(R.id.category_all)
	GridView gridView;

	@ViewInject(R.id.search_layout)
	LinearLayout searchLayout;

	@ViewInject(R.id.category_list)
	ListView categoryList;

	Activity activity;

	/**
	 * True while the pager and tabs are shown, false while the title grid is shown.
	 */
	private boolean isListMode = true;

	int storeId;

	@ViewInject(R.id.indicator)
	private TabPageIndicator tabIndicator;

	/**
	 * Static, so the parsed list outlives this activity; every successful parse replaces it.
	 */
	public static List<SHopSortClass> classList;
	
	/**
	 * Set once a parsed list has been attached to the pager; showPager uses it to keep the tab
	 * strip hidden until then.
	 */
	boolean hasData;

	public static String storeUrl, storeTitle;

	@ViewInject(R.id.categorypager)
	ViewPager viewPager;

	ShopSortPagerAdapter pagerAdapter;

	/**
	 * Category id from the gc_id extra; when the caller gave none it is null and the pager stays
	 * on its first tab.
	 */
	String gcId;

	LoadingDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_sort);
		BenBenApplication.getInstance().addActivity(this);
		activity = this;
		// Runs before ViewUtils.inject and before the request, so the loader is configured before
		// any category image is shown.
		initImageLoader();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		ViewUtils.inject(activity);
		loadingDialog = new LoadingDialog(currentActivity,
				R.style.loadingDialog, "正在获取数据");
		gcId = getIntent().getStringExtra("gc_id");
		storeId = BenBenApplication.getInstance().getStoreId();
		backLayout.setOnClickListener(this);
		toggleImage.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		// xUtils sends the request asynchronously and the response arrives later through the
		// callback, so the grid listener attached next is in place well before any data.
		requestSortList();
		initStatusBar();
	}

	public void initStatusBar() {

		gridView.setOnItemClickListener(new ShopSortItemClickListener(this));

	}

	/**
	 * 请求分类列表
	 */
	public void requestSortList() {
		// Without a network only a toast is shown; no retry is scheduled and the pager stays
		// empty.
		if (CommonUtils.isNetworkAvailable(activity)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			HttpUtils httpUtils = new HttpUtils();
			// A zero cache expiry keeps xUtils from answering with a stored copy, so each call
			// reaches the server.
			httpUtils.configCurrentHttpCacheExpiry(0);
			String url = "http://www.shopapp.example/phoneapi/index.php?act=shop_setting&op=classify_list&store_id="
					+ storeId;
			Log.e("分类的图片的url", url);
			httpUtils.send(HttpMethod.GET, url, new ShopSortCallback(this));
		} else {
			CommonUtils.showToast(activity, "网络异常，请检查您的网络");
		}
	}

	/**
	 * 解析分类列表
	 * 
	 * @param result
	 */
	public void parseSortList(String result) {
		// Any failure while parsing or building the pager is caught and only printed; no message
		// reaches the user.
		try {
			Gson gson = new Gson();
			ShopSortBean shopSortBean = gson.fromJson(result,
					ShopSortBean.class);
			classList = shopSortBean.datas;
			pagerAdapter = new ShopSortPagerAdapter(this);
			viewPager.setAdapter(pagerAdapter);
			tabIndicator.setVisibility(View.VISIBLE);
			tabIndicator.setViewPager(viewPager);
			hasData=true;
			// Every index is checked and the loop never breaks, so if two entries share the same
			// gcId the last one is selected; with gcId "5" matching index 2, page 2 is shown.
			for (int i = 0; i < classList.size(); i++) {
				String childGcId = classList.get(i).gcId;
				if (gcId != null && gcId.equals(childGcId)) {
					viewPager.setCurrentItem(i);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void bindGridClick(int i, int j, GrapeGridview grid) {
		// Both indexes are passed to the listener unchanged, so a tap in that grid is reported
		// with the values it was bound with.
		grid.setOnItemClickListener(new ShopSortGoodClickListener(this, i, j));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_layout:
			Intent intent = new Intent(activity, SearchGoodActivity.class);
			startActivity(intent);
			break;
		case R.id.title_imageView:
			// From pager mode this shows the grid and builds a new title adapter on every switch;
			// from grid mode it returns to the pager.
			if (isListMode) {
				showGrid();
				ShopSortTitleAdapter sortTitleAdapter = new ShopSortTitleAdapter(
						this);
				gridView.setAdapter(sortTitleAdapter);
			} else {
				showPager();
			}
			break;
		case R.id.back_layout:
			if (isListMode) {
				finish();
			} else {
				showPager();
			}
			break;
		}
	}

	public void showGrid() {
		isListMode = false;
		tabIndicator.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		viewPager.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
		toggleImage.setImageResource(R.drawable.nav_classifi6);

	}

	public void showPager() {
		isListMode = true;
		// The indicator only reappears once data has arrived; before that, pager mode shows an
		// empty pager without tabs.
		if(hasData){
		tabIndicator.setVisibility(View.VISIBLE);}
		titleText.setVisibility(View.GONE);
		viewPager.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.GONE);
		toggleImage.setImageResource(R.drawable.category);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isListMode) {
				finish();
			} else {
				showPager();
			}
			// The back key is always consumed here, so the base class never receives it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initImageLoader() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.qj_nopic)
				.showImageOnFail(R.drawable.qj_nopic)
				.cacheInMemory(true).cacheOnDisk(true).build();

		// The disk cache is capped at 50 MB (50 * 1024 * 1024 bytes) and 100 files; denying
		// multiple sizes keeps one decoded copy of each image in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).defaultDisplayImageOptions(options)
				.diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100).denyCacheImageMultipleSizesInMemory().build();
		// ImageLoader is a process-wide singleton, so this configuration applies to every screen
		// that uses it.
		ImageLoader.getInstance().init(config);
	}

}

/*
 * Search results screen with four sort tabs (sales, popularity, time and price), each showing its
 * own lazily created fragment in one container. When the "issort" extra is true, searchGoods
 * fetches results for the keyword in the tab's order. parseSearchResult then stores them in the
 * static searchResult, reselects the tab that made the request and broadcasts
 * "com.kachi.showshop". Otherwise tab clicks only switch fragments. The static isListType, toggled
 * by the sort image, travels in the same broadcast, and tapping the search box or bar returns to
 * SearchGoodActivity.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.ShopSearchShopBean;
import com.torvano.benben.fragment.PopularityFragment;
import com.torvano.benben.fragment.PriceFragment;
import com.torvano.benben.fragment.SacleFragment;
import com.torvano.benben.fragment.TimeFragment;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.view.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 搜索结果界面
 * 
 */
public class SearchGoodShowActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.back_layout)
	private LinearLayout backLayout;// 返回
	@ViewInject(R.id.top_search_layout)
	private LinearLayout searchLayout;// 搜索框
	@ViewInject(R.id.tab_shop_sales)
	private TextView salesTab;//销量
	@ViewInject(R.id.tab_shop_popularity)
	private TextView popularityTab;//人气
	@ViewInject(R.id.tab_shop_time)
	private TextView timeTab;//时间
	@ViewInject(R.id.tab_shop_price)
	private TextView priceTab;//价格
	@ViewInject(R.id.indicator_shop_sales)
	private View salesIndicator;
	@ViewInject(R.id.indicator_shop_popularity)
	private View popularityIndicator;
	@ViewInject(R.id.indicator_shop_time)
	private View timeIndicator;
	@ViewInject(R.id.indicator_shop_price)
	private View priceIndicator;
	/**
	 * Static, so it is shared by every instance and holds the view from whichever instance was
	 * injected last.
	 */
	@ViewInject(R.id.shop_sort_img)
	public static ImageView sortImage;
	@ViewInject(R.id.search_edit)
	private EditText searchEdit;// 输入关键字

	private SacleFragment salesFragment;//销量碎片
	private PriceFragment priceFragment;//价格碎片
	private TimeFragment timeFragment;//时间碎片
	private PopularityFragment popularityFragment;//人气碎片

	/**
	 * Static, so the toggled state outlives this screen and starts from the last toggle when the
	 * screen opens again.
	 */
	public static boolean isListType = true;// 当前列表类型
	
	
    String keyword,location;
    /**
     * Static and replaced on each parsed response; the tab fragments are created here without
     * arguments.
     */
    public static ShopSearchShopBean searchResult;
    /**
     * Taken from the "issort" extra; when it is false, this screen sends no request.
     */
    public static boolean isSort;
	LoadingDialog loadingDialog;
	int storeId;

	/**
	 * The index of the tab that made the last request (0 sales, 1 popularity, 2 time, 3 price);
	 * parseSearchResult uses it to reselect that tab.
	 */
	private int sortType;//排序规则
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_good_layout_show);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		BenBenApplication.getInstance().addActivity(SearchGoodShowActivity.this);
		loadingDialog = new LoadingDialog(currentActivity, R.style.LoadingDialog, "正在获取数据");//初始化提示框
		location = UserSession.getInstance().getLocation();
		storeId = BenBenApplication.getInstance().getStoreId();
		
		isSort = getIntent().getBooleanExtra("issort", false);
		// A search from SearchGoodActivity passes the keyword as "text" with "issearch" set;
		// otherwise the keyword is read from "search_keyword".
		if(getIntent().getBooleanExtra("issearch", false)){
			keyword = getIntent().getStringExtra("text");		
		}else{
			keyword = getIntent().getStringExtra("search_keyword");
		}
		ViewUtils.inject(SearchGoodShowActivity.this);
		// The request is sent before view injection and uses only the dialog and keyword, both set
		// above.
		if (isSort) {
			searchGoods(keyword, "goods_salenum", 0);
		}
		initStatusBar();
	}

	/**
	 * 初始化页面控件
	 */
	public void initStatusBar() {
		searchLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		salesTab.setOnClickListener(this);
		popularityTab.setOnClickListener(this);
		timeTab.setOnClickListener(this);
		priceTab.setOnClickListener(this);
		sortImage.setOnClickListener(this);
		// When sorting, the tab is selected once the response is parsed, so sales is selected here
		// only in the non-sorting case.
		if(!isSort){
			selectSalesTab();
		}
		searchEdit.setText(keyword);
		searchEdit.setOnClickListener(this);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_layout:// 返回
				finish();
				break;
			case R.id.search_edit:// 输入
				// Both the box and the bar go back to the entry screen and finish this one, so
				// only one of the two search screens stays open.
				startActivity(new Intent(currentActivity, SearchGoodActivity.class));
				finish();
				break;
			case R.id.top_search_layout:// 搜索
				startActivity(new Intent(currentActivity, SearchGoodActivity.class));
				finish();
				break;
			case R.id.tab_shop_sales:// 销量
				selectSalesTab();
				// When sorting, each tab click sends a fresh request with that tab's sort tag; the
				// tab is selected at once and again when the response is parsed.
				if (isSort) {
					searchGoods(keyword, "goods_salenum", 0);
				}
				break;
			case R.id.tab_shop_popularity:// 人气
				selectPopularityTab();
				if (isSort) {
					searchGoods(keyword, "goods_hot", 1);
				}
				break;
			case R.id.tab_shop_time:// 时间
				selectTimeTab();
				if (isSort) {
					searchGoods(keyword, "goods_addtime", 2);
				}
				break;
			case R.id.tab_shop_price:// 价格
				selectPriceTab();
				if (isSort) {
					searchGoods(keyword, "goods_price", 3);
				}
				break;
			case R.id.shop_sort_img:// 列表
				// Flips the static flag, swaps the icon and broadcasts the new value.
				if (isListType) {
					isListType = false;
					sortImage.setImageResource(R.drawable.ic_shop_normal_bg_off);
				} else {
					isListType = true;
					sortImage.setImageResource(R.drawable.ic_shop_normal_bg_on);
				}
				sendBroadcast(new Intent().setAction("com.kachi.showshop").putExtra("isListType", isListType));
				break;
			default:
				break;
		}
	}


	/**增加Fragment到内容视图RL
	 * @param fragment
	 */
	public void addFragment(Fragment fragment) {
		// Adds the fragment without hiding the others, so the select methods follow it with
		// showFragment. commitAllowingStateLoss commits even after the state has been saved, and
		// that change can be lost on restore.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.fragment_content_rl, fragment);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 展示碎片
	 * 
	 * @param fragment
	 */
	public void showFragment(Fragment fragment) {
		// Hides whichever of the four fragments exist and shows the given one in a single
		// transaction, so only one tab's fragment is visible.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (salesFragment != null) {
			transaction.hide(salesFragment);
		}
		if (priceFragment != null) {
			transaction.hide(priceFragment);
		}
		if (timeFragment != null) {
			transaction.hide(timeFragment);
		}
		if (popularityFragment != null) {
			transaction.hide(popularityFragment);
		}
		transaction.show(fragment);
		transaction.commitAllowingStateLoss();
	}

	public void searchGoods(String searchKey, String searchTag, int sType) {
		// Recorded before the network check, so an offline call still changes which tab a later
		// response reselects.
		sortType = sType;
		if (AppUtils.isNetworkAvailable(currentActivity)) {
			if(loadingDialog!=null){
	            loadingDialog.show();
	        }
			HttpUtils httpUtils = new HttpUtils();      
	        // A cache expiry of 0 makes xUtils fetch from the server instead of reusing a cached
	        // GET for the same URL.
	        httpUtils.configCurrentHttpCacheExpiry(0);
			
			// Both values are UTF-8 encoded: a tag like "goods_hot" stays unchanged, while spaces
			// in the keyword become "+".
			String url = "http://www.app-server.example/phoneapi/index.php?act=shop_setting&op=search_goods&keywords=" + encodeParam(searchKey) + "&search_tag=" + encodeParam(searchTag) + "&is_search=search";
			
			Log.e("-----url------", url);
	    	// The callback holds this activity for handling the response.
	    	httpUtils.send(
					HttpRequest.HttpMethod.GET,
					url,
					new SearchGoodShowCallback(this));
			
		} else {
			// When offline, the loading dialog is not shown and no request goes out.
			AppUtils.showToast(currentActivity,
					"服务器繁忙,请稍候再试");
		}
	}

	/**
	 * Encodes in UTF-8 with the same rules as the greeting screen: a null value becomes "null",
	 * and the raw-value fallback is not reached because UTF-8 is always available.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return String.valueOf(value);
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * 解析搜索结果
	 * 
	 * @param result
	 */
	public void parseSearchResult(String result) {
		Gson gson = new Gson();
		// Gson returns null for a null body, and that null becomes the new searchResult.
		searchResult = gson.fromJson(result, ShopSearchShopBean.class);
		// Reopens the tab that sent the request; for example, sortType 3 selects price.
		switch(sortType){
		case 0:
			selectSalesTab();
			break;
		case 1:
			selectPopularityTab();
			break;
		case 2:
			selectTimeTab();
			break;
		case 3:
			selectPriceTab();
			break;
		}
		// The tabs' lists read searchResult: have them take the new result (their adapters are set again).
		sendBroadcast(new Intent().setAction("com.kachi.showshop").putExtra("isListType", isListType));
	}

	/**
	 * 选中销量
	 */
	public void selectSalesTab(){
		// Creates and adds the fragment only on first use; later calls just show it. This tab's
		// indicator and label turn orange, and the other three indicators become invisible with
		// black labels.
		if (salesFragment == null) {
			salesFragment =new SacleFragment();
			addFragment(salesFragment);
			showFragment(salesFragment);
		} else {
			showFragment(salesFragment);
		}
		salesIndicator.setVisibility(View.VISIBLE);
		salesIndicator.setBackgroundColor(getResources().getColor(R.color.orange));
		popularityIndicator.setVisibility(View.INVISIBLE);
		timeIndicator.setVisibility(View.INVISIBLE);
		priceIndicator.setVisibility(View.INVISIBLE);
		salesTab.setTextColor(getResources().getColor(R.color.orange));
		popularityTab.setTextColor(Color.BLACK);
		timeTab.setTextColor(Color.BLACK);
		priceTab.setTextColor(Color.BLACK);
	}
	/**
	 * 选中人气
	 */
	public void selectPopularityTab(){
		// Follows the same pattern as selectSalesTab, for the popularity tab.
		if (popularityFragment == null) {
			popularityFragment =new PopularityFragment();
			addFragment(popularityFragment);
			showFragment(popularityFragment);
		} else {
			showFragment(popularityFragment);
		}
		salesIndicator.setVisibility(View.INVISIBLE);
		popularityIndicator.setVisibility(View.VISIBLE);
		popularityIndicator.setBackgroundColor(getResources().getColor(R.color.orange));
		timeIndicator.setVisibility(View.INVISIBLE);
		priceIndicator.setVisibility(View.INVISIBLE);
		salesTab.setTextColor(Color.BLACK);
		popularityTab.setTextColor(getResources().getColor(R.color.orange));
		timeTab.setTextColor(Color.BLACK);
		priceTab.setTextColor(Color.BLACK);
	}
	/**
	 * 选中时间
	 */
	public void selectTimeTab(){
		// Follows the same pattern as selectSalesTab, for the time tab.
		if (timeFragment == null) {
			timeFragment =new TimeFragment();
			addFragment(timeFragment);
			showFragment(timeFragment);
		} else {
			showFragment(timeFragment);
		}
		salesIndicator.setVisibility(View.INVISIBLE);
		popularityIndicator.setVisibility(View.INVISIBLE);
		timeIndicator.setVisibility(View.VISIBLE);
		timeIndicator.setBackgroundColor(getResources().getColor(R.color.orange));
		priceIndicator.setVisibility(View.INVISIBLE);
		salesTab.setTextColor(Color.BLACK);
		popularityTab.setTextColor(Color.BLACK);
		timeTab.setTextColor(getResources().getColor(R.color.orange));
		priceTab.setTextColor(Color.BLACK);
	}
	/**
	 * 选中价格
	 */
	public void selectPriceTab(){
		// Follows the same pattern as selectSalesTab, for the price tab.
		if (priceFragment == null) {
			priceFragment =new PriceFragment();
			addFragment(priceFragment);
			showFragment(priceFragment);
		} else {
			showFragment(priceFragment);
		}
		salesIndicator.setVisibility(View.INVISIBLE);
		popularityIndicator.setVisibility(View.INVISIBLE);
		timeIndicator.setVisibility(View.INVISIBLE);
		priceIndicator.setVisibility(View.VISIBLE);
		priceIndicator.setBackgroundColor(getResources().getColor(R.color.orange));
		salesTab.setTextColor(Color.BLACK);
		popularityTab.setTextColor(Color.BLACK);
		timeTab.setTextColor(Color.BLACK);
		priceTab.setTextColor(getResources().getColor(R.color.orange));
	}
}

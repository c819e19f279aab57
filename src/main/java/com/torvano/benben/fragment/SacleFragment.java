/*
 * Shows goods from a search sorted by sales count, in a ListView or a GridView chosen by
 * SearchGoodShowActivity.isListType. onCreateView registers a receiver for the
 * "com.kachi.showshop" broadcast on the host activity, and onDestroy unregisters it. It then sends
 * the search unless SearchGoodShowActivity.isSort is set, in which case it only attaches the
 * adapter. SacleRequestCallback receives this fragment for the reply, and parseResult fills
 * searchResult and shopList and shows or hides the empty view.
 */
package com.torvano.benben.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvano.benben.R;
import com.torvano.benben.activity.SearchGoodShowActivity;
import com.torvano.benben.activity.ShopSortActivity;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.ShopSearchShopBean;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.view.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.List;

public class SacleFragment extends Fragment {
	/**
	 * Null until parseResult succeeds; it is then searchResult.datas.
	 */
	List<ShopSearchShopBean.ShopSearchShopDtailBean> shopList;
	int storeId;
	TextView emptyView;
	String keyword;
	SacleGoodsAdapter adapter;
	ShopSearchShopBean searchResult;
	LoadingDialog loadingDialog;
	private SacleLayoutReceiver resultReceiver;
	ListView listView;
	GridView gridView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = View.inflate(getActivity(), R.layout.popularitylayout, null);
		keyword = UserSession.getInstance().getMemberName();
		AppUtils.initCache(getActivity());
		storeId = BenBenApplication.getInstance().getStoreId();
		loadingDialog = new LoadingDialog(getActivity(), R.style.MyDialog, "正在获取数据");
		listView = (ListView) layout.findViewById(R.id.listView1);
		gridView = (GridView) layout.findViewById(R.id.gridview1);
		emptyView = (TextView) layout.findViewById(R.id.id_empty_view);
		// 广播接收者 <li>注册
		resultReceiver = new SacleLayoutReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kachi.showshop");
		// Registered against the activity, so onDestroy unregisters it there; both calls need
		// getActivity() to be non-null.
		getActivity().registerReceiver(resultReceiver, filter);

		// The listeners are built from this fragment alone, so they can be bound before the
		// adapter is created.
		bindItemListeners();

		adapter = new SacleGoodsAdapter(this);
		// The empty view is set from the activity's static result before any request is sent; a
		// later parseResult overrides it.
		if (SearchGoodShowActivity.searchResult != null) {
			if (SearchGoodShowActivity.searchResult.datas.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
		} else {
			emptyView.setVisibility(View.GONE);
		}
		if (!SearchGoodShowActivity.isSort) {
			requestSearch();
		} else {
			showAdapter();
		}
		return layout;
	}

	public void bindItemListeners() {
		listView.setOnItemClickListener(new SacleItemClickListener(this));
		gridView.setOnItemClickListener(new SacleProductClickListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(resultReceiver);

	}

	/**
	 * 请求搜索结果
	 */
	public void requestSearch() {
		if (AppUtils.isNetworkAvailable(getActivity())) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			HttpUtils http = new HttpUtils();
			// 设置HttpClient的缓存过期时间
			http.configCurrentHttpCacheExpiry(0);
			StringBuilder builder = new StringBuilder();
			builder.append("http://www.shop-service.example/phoneapi/index.php?act=shop_setting&");
			builder.append("op=search_goods");
			builder.append("&keywords=");
			builder.append(ShopSortActivity.storeUrl);
			builder.append("&search_tag=");
			// goods_salenum selects ordering by sales; the rest of the query matches the other
			// sort fragments.
			builder.append("goods_salenum");
			builder.append("&is_search=");
			builder.append("gc_id");
			builder.append("&gc_id=");
			builder.append(ShopSortActivity.storeTitle);
			// Logs the full request URL at error level under the tag "=======url".
			Log.e("=======url", builder.toString());
			http.send(HttpMethod.GET, builder.toString(), new SacleRequestCallback(this));
		} else {
			AppUtils.showToast(getActivity(), "网络异常，请检查您的网络");
		}
	}

	/**
	 * 解析搜索返回的是json字符串
	 * 
	 * @param jsonStr
	 */
	public void parseResult(String jsonStr) {
		// Malformed JSON, a null result from an empty reply or a null datas list is caught and
		// printed; in the last case showAdapter has already run.
		try {
			Gson gson = new Gson();
			searchResult = gson.fromJson(jsonStr, ShopSearchShopBean.class);
			shopList = searchResult.datas;
			showAdapter();
			if (shopList.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据是否为列表模式决定展示在GridView或者ListView上(由于设计原因，GriView只在宝贝条目为网格模式时才有值)，分别设置适配器
	 */
	public void showAdapter() {
		// Only the view for the current mode gets the adapter, so a later mode change needs this
		// to run again.
		if (SearchGoodShowActivity.isListType) {
			gridView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			listView.setAdapter(adapter);
		} else {
			gridView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			gridView.setAdapter(adapter);
		}
	}
}

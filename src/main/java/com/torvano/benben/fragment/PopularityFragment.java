/*
 * Shows goods from a search sorted by popularity, in a ListView or a GridView chosen by
 * SearchGoodShowActivity.isListType. onCreateView registers a receiver for the
 * "com.kachi.showshop" broadcast on the host activity, and onDestroy unregisters it. It then sends
 * a search request, or, when SearchGoodShowActivity.isSort is set, only attaches the adapter. The
 * request hands this fragment to PopularityCallback; parseResult turns a JSON reply into
 * searchResult and shopList and updates the empty view.
 */
package com.torvano.benben.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class PopularityFragment extends Fragment {
	/**
	 * Null until parseResult succeeds; it is then the datas list of searchResult.
	 */
	List<ShopSearchShopBean.ShopSearchShopDtailBean> shopList;
	int storeId;
	TextView emptyView;
	String keyword;
	PopularityGoodsAdapter adapter;
	ShopSearchShopBean searchResult;
	LoadingDialog loadingDialog;
	private PopularityBroadcastReceiver resultReceiver;
	ListView listView;
	GridView gridView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View layout = View.inflate(getActivity(), R.layout.popularitylayout, null);
		keyword = UserSession.getInstance().getMemberName();
		AppUtils.initCache(getActivity());
		loadingDialog = new LoadingDialog(getActivity(), R.style.MyDialog, "正在获取数据");
		storeId = BenBenApplication.getInstance().getStoreId();
		listView = (ListView) layout.findViewById(R.id.listView1);
		gridView = (GridView) layout.findViewById(R.id.gridview1);
		emptyView = (TextView) layout.findViewById(R.id.id_empty_view);

		// 广播接收者 <li>注册
		resultReceiver = new PopularityBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kachi.showshop");
		// Registered on the activity, so it must be unregistered in onDestroy against that same
		// activity; otherwise the activity leaks the receiver.
		getActivity().registerReceiver(resultReceiver, filter);

		adapter = new PopularityGoodsAdapter(this);

		if (!SearchGoodShowActivity.isSort) {
			requestSearch();
		} else {
			showAdapter();
		}
		// Uses the activity's static searchResult, not this fragment's. With no result yet, the
		// empty view stays hidden, and parseResult sets it again once a reply arrives.
		if (SearchGoodShowActivity.searchResult != null) {
			if (SearchGoodShowActivity.searchResult.datas.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
		} else {
			emptyView.setVisibility(View.GONE);
		}

		bindItemListeners();
		return layout;
	}

	public void bindItemListeners() {
		listView.setOnItemClickListener(new PopularityItemClickListener(this));
		gridView.setOnItemClickListener(new PopularityItemClickListener2(this));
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
			// goods_hot is the only part of this URL that differs from the price and sales
			// fragments.
			builder.append("goods_hot");
			builder.append("&is_search=");
			builder.append("gc_id");
			builder.append("&gc_id=");
			builder.append(ShopSortActivity.storeTitle);

			http.send(HttpMethod.GET, builder.toString(), new PopularityCallback(this));
		} else {
			AppUtils.showToast(getActivity(), "网络异常，请检查您的网络");
		}
	}

	public void parseResult(String jsonStr) {
		// Any failure is caught and printed. Malformed JSON, an empty reply (Gson returns null) or
		// a missing datas list all leave the empty view as it was, though a null datas still
		// reaches showAdapter before the size check throws.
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

	public void showAdapter() {
		// Both views get the same adapter on every call; only visibility decides which one the
		// user sees.
		if (SearchGoodShowActivity.isListType) {
			gridView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			gridView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
		gridView.setAdapter(adapter);
		listView.setAdapter(adapter);
	}
}

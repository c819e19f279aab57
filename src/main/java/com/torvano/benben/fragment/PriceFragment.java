/*
 * Shows goods from a search sorted by price, in either a ListView or a GridView as
 * SearchGoodShowActivity.isListType decides. onCreateView registers a receiver for the
 * "com.kachi.showshop" broadcast on the host activity, to be removed in onDestroy. It then sends
 * the search unless SearchGoodShowActivity.isSort is set, in which case it only attaches the
 * adapter. PriceRequestCallback receives this fragment for the reply; parseResult fills
 * searchResult and shopList from the JSON and shows or hides the empty view.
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

public class PriceFragment extends Fragment {
	/**
	 * Set only by parseResult, as searchResult.datas; null before the first reply.
	 */
	List<ShopSearchShopBean.ShopSearchShopDtailBean> shopList;
	int storeId;
	TextView emptyView;
	String keyword;
	PriceGoodsAdapter adapter;
	ShopSearchShopBean searchResult;
	LoadingDialog loadingDialog;
	private PriceLayoutReceiver resultReceiver;
	GridView gridView;
	ListView listView;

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

		// 广播接收者，将搜索结果row传来
		resultReceiver = new PriceLayoutReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kachi.showshop");
		// Uses the activity as the registration context, so the matching unregister in onDestroy
		// must reach the same activity.
		getActivity().registerReceiver(resultReceiver, filter);
		// 价格排序展示信息的适配器
		adapter = new PriceGoodsAdapter(this);

		if (!SearchGoodShowActivity.isSort) {
			requestSearch();
		} else {
			showAdapter();
		}
		// Reads the static result held by SearchGoodShowActivity; when it is null, the empty view
		// stays hidden until parseResult decides.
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

	/**
	 * 绑定监听器
	 */
	public void bindItemListeners() {
		listView.setOnItemClickListener(new PriceItemClickListener(this));
		gridView.setOnItemClickListener(new PriceProductClickListener(this));
	}

	/**
	 * 根据是否为列表模式决定展示在GridView或者ListView上(由于设计原因，GriView只在宝贝条目为网格模式时才有值)，分别设置适配器
	 */
	public void showAdapter() {
		// Only the visible view gets the adapter, so switching modes later needs another call
		// here.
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
			// goods_price is the sort key; with storeUrl "s" and storeTitle "t", the query ends in
			// "keywords=s&search_tag=goods_price&is_search=gc_id&gc_id=t".
			builder.append("goods_price");
			builder.append("&is_search=");
			builder.append("gc_id");
			builder.append("&gc_id=");
			builder.append(ShopSortActivity.storeTitle);

			http.send(HttpMethod.GET, builder.toString(), new PriceRequestCallback(this));
		} else {
			// Offline, the loading dialog is never shown, so nothing needs dismissing.
			AppUtils.showToast(getActivity(), "网络异常，请检查您的网络 ");
		}
	}

	/**
	 * 解析搜索返回的是json字符串
	 * 
	 * @param jsonStr
	 */
	public void parseResult(String jsonStr) {
		// A parse failure, a null result from an empty reply or a null datas list is caught and
		// printed, leaving the empty view as it was.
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
}

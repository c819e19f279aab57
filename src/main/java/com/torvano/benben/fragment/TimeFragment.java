/*
 * Shows goods search results for a category as a list or a grid sharing one TimeGoodsAdapter. On
 * creation it registers a broadcast receiver, then either requests a search or, when
 * SearchGoodShowActivity.isSort is set, just shows the view. requestSearch sends its GET with
 * TimeRequestCallback. parseSearchResult turns a JSON reply into searchResult and shopList. The
 * empty view follows the static SearchGoodShowActivity.searchResult at creation and any parsed
 * reply afterwards.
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

public class TimeFragment extends Fragment{
	ListView resultList;
	GridView resultGrid;
	TextView emptyView;
	int storeId;
	String memberName;
	ShopSearchShopBean searchResult;
	LoadingDialog loadingDialog;
	List<ShopSearchShopBean.ShopSearchShopDtailBean> shopList;
	TimeGoodsAdapter resultAdapter;
	private TimeBroadcastReceiver receiver;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=View.inflate(getActivity(), R.layout.fragment_show_good, null);
		AppUtils.setupWindow(getActivity());
		loadingDialog=new LoadingDialog(getActivity(),R.style.LoadingDialogTheme,"正在获取数据");
		memberName=UserSession.getInstance().getUsername();
		storeId=BenBenApplication.getInstance().getStoreId();
		resultList=(ListView) view.findViewById(R.id.result_list);
		resultGrid=(GridView) view.findViewById(R.id.result_grid);
		emptyView=(TextView) view.findViewById(R.id.empty_view);
		// The null check keeps a recreated view from registering a second receiver on this
		// instance; onDestroy unregisters it.
		if (receiver == null) {
			receiver = new TimeBroadcastReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.kachi.showshop");
			getActivity().registerReceiver(receiver, filter);
		}
		resultAdapter=new TimeGoodsAdapter(this);
		// isSort, isListType and searchResult are static on SearchGoodShowActivity, so their
		// values are whatever that class last held.
		if(!SearchGoodShowActivity.isSort){
			requestSearch();
		}else{
			showResultView();
		}	
		// Example: a shared result with zero datas shows the empty view, while a null result hides
		// it.
		if(SearchGoodShowActivity.searchResult!=null){
			if(SearchGoodShowActivity.searchResult.datas.size()==0){
				emptyView.setVisibility(View.VISIBLE);
			}else{
				emptyView.setVisibility(View.GONE);
			}
		}else{
			emptyView.setVisibility(View.GONE);
		}
		bindItemClickListeners();
		return view;
	}
	
	public void bindItemClickListeners(){
		resultList.setOnItemClickListener(new TimeItemClickListener(this));
		resultGrid.setOnItemClickListener(new TimeItemClickListener2(this));
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
	}

	/**
	 * Sends the search only when a network is available, otherwise it just shows a toast. A cache
	 * expiry of 0 keeps GET responses from being served from the cache. The keyword and category
	 * come from ShopSortActivity's static storeUrl and storeTitle, placed into keywords and gc_id
	 * as they are.
	 */
	public void requestSearch(){
		if(AppUtils.isNetworkAvailable(getActivity())){
			if(loadingDialog!=null){
				loadingDialog.show();
			}
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configCurrentHttpCacheExpiry(0);
			String url="http://www.mallserver.example/phoneapi/index.php?act=shop_setting&op=search_goods&keywords="+ShopSortActivity.storeUrl+"&search_tag=goods_addtime&is_search=gc_id&gc_id="+ShopSortActivity.storeTitle;          
			httpUtils.send(HttpMethod.GET, url, new TimeRequestCallback(this));
		}else{
			AppUtils.showToast(getActivity(), "网络异常，请检查您的网络");
		}
	}
	

	/**
	 * Parses the JSON reply with Gson into searchResult and shopList, then shows the list or grid
	 * and sets the empty view. Any exception is printed. A reply without datas, for example,
	 * throws at the size check after the view has already been shown.
	 */
	public void parseSearchResult(String content)
	{
		try
		{
			Gson gson = new Gson();
			searchResult = gson.fromJson(content, ShopSearchShopBean.class);
			shopList =searchResult.datas;
			showResultView();
		if (shopList.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
			}
		}
		catch(Exception e)
		{
		e.printStackTrace();
		}
	}
	
	
	/**
	 * Picks the list or the grid from the static isListType, hides the other and attaches
	 * resultAdapter to the visible one; the adapter is built in onCreateView, so this needs that
	 * to have run.
	 */
	public void showResultView(){
		if(SearchGoodShowActivity.isListType){
			resultGrid.setVisibility(View.GONE);
			resultList.setVisibility(View.VISIBLE);
			resultList.setAdapter(resultAdapter);
		}else{
			resultGrid.setVisibility(View.VISIBLE);
			resultList.setVisibility(View.GONE);
			resultGrid.setAdapter(resultAdapter);
		}
	}

}

/*
 * Shows the latest announced lottery results for the store and the user's area in a
 * pull-to-refresh grid, six per page. onCreateView injects the views and sets up the grid, and
 * every onResume requests currentPage again through AppUtils.requestData with the handler and code
 * 1. processAnnounces passes a received list to a DuplicateRemoveThread and starts it, so that
 * work runs off the main thread. Refresh gestures and grid item clicks go to listener objects that
 * hold this fragment.
 */
package com.torvano.duobao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.pulltorefresh.PullToRefreshGridView;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.view.LoadingDialog;
import com.torvano.duobao.adapter.GoodsOrderAdapter;
import com.torvano.duobao.model.LotteryResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class LatestAnnounceFragment extends Fragment{
	@ViewInject(R.id.tv_fragment_title) private TextView titleView;
	@ViewInject(R.id.pullgridview) PullToRefreshGridView pullGridView;
	
	GridView gridView;
	View emptyView;
	Activity activity;
	int storeId;
	
	int currentPage = 1;
	int startPage = 1;
	
	/**
	 * List of announced results; not assigned in this file.
	 */
	List<LotteryResult> announces;
	
	GoodsOrderAdapter adapter;
	private LoadingDialog loadingDialog;
	private View rootView;
	
	/**
	 * Holds this fragment and is passed to every request.
	 */
	private Handler handler = new LatestAnnounceHandler(this);
	
	/**
	 * 处理揭晓数据
	 * 
	 * @param list
	 */
	void processAnnounces(List<LotteryResult> list) {
		// A new thread is started on each call, so two quick calls run two threads on their own
		// lists.
		Thread thread  = new DuplicateRemoveThread(this, list);
		thread.start();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle bundle) {
		rootView = inflater.inflate(R.layout.fragment_latest_announce, null);
		
		// Fills titleView and pullGridView, which initViews then uses.
		ViewUtils.inject(this,rootView);
		activity = getActivity();
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialogTheme, "正在获取数据");
		storeId = BenBenApplication.getInstance().getStoreId();
		initViews();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning to the screen reloads the current page.
		loadAnnounces(currentPage);
	}
	
	void loadAnnounces(int pagerNumber) {
		// The area is encoded before it is placed in the query.
		String area = AppUtils.encodeParam(UserSession.getInstance().getArea());
		AppUtils.log("======最新揭晓中的area======"+area);
		String url = "http://www.shop.example/phoneapi/index.php?act=zero&op=announce&store_id="
				+storeId+"&area="+area+"&page="+pagerNumber+"&limit=6";
		
		// Code 1 is the message what the handler receives for this request.
		AppUtils.requestData(activity, pullGridView, handler, loadingDialog, 1, url);
	}

	private void initViews(){
		titleView.setText("最新揭晓");
		
		gridView = pullGridView.getRefreshableView();
		
		emptyView = LayoutInflater.from(activity).inflate(R.layout.custom_empty_view, null);
		((ViewGroup) pullGridView.getParent()).addView(emptyView);
		// INVISIBLE hides the divider and feedback button but keeps their space in the empty
		// view's layout.
		emptyView.findViewById(R.id.divder).setVisibility(View.INVISIBLE);
		((TextView)emptyView.findViewById(R.id.empty_text)).setText("暂无数据,请稍后再试");
    	emptyView.findViewById(R.id.feedback).setVisibility(View.INVISIBLE);
    	
    	pullGridView.setOnRefreshListener(new LatestAnnounceRefreshListener(this));
    	gridView.setOnItemClickListener(new LatestAnnounceItemClickListener(this));
	}
	
}

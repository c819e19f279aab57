/*
 * Builds a home screen with a four-entry grid and a pull-to-refresh list of notice pictures.
 * onCreateView reads the store name, exhibit name, chat account and member name from UserSession
 * and derives the grid titles. initViews then wires the views: it first shows pictures saved
 * locally through ProfileManager, then, when online, fetches notices from the server behind a
 * loading dialog, handing this fragment to SysNoticeCallback. refreshNotices empties noticePics
 * and repeats the request. noticePics is shared by loadNotices, refreshNotices and the
 * ImageAdapter that displays it.
 */
package com.torvano.benben.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.adapter.ImageAdapter;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.SysNoticeBean.SysNoticeDatas.SysNoticePic_info;
import com.torvano.benben.domain.SysNoticePic_db_info;
import com.torvano.benben.search.ProfileManager;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.view.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams") public class PlatformFragment2 extends Fragment {
	private View rootView;
	/**
	 * Holds four icons; every branch of initTabTitles also builds exactly four titles, so the two
	 * arrays have the same length.
	 */
	int[] iconResIds = { R.drawable.found_icon_store, R.drawable.found_icon_exhibit, R.drawable.found_icon_communicate, R.drawable.found_icon_service_online };
	/** 第一个tab显示文字（根据用户是否初始化店铺和企业展示显示不同） */
	private String storeName;
	/** tab显示的文字 */
	String[] tabTitles;
	private PlatformEntryAdapter gridAdapter;


	com.torvano.benben.search.ProfileManager noticeDatabase;
	TextView hintView;

	String userName;
	private String memberName;
	private String exhibitName;
	private ListView listView;
	SwipeRefreshLayout refreshLayout;
	ImageAdapter noticeAdapter;
	List<String> noticePics = new ArrayList<String>();
	/**网络上的通知*/
	List<SysNoticePic_info> noticeList;
	public boolean isLoaded = false;
	/** 记录是否正在刷新 */
	boolean isRefreshing = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, which is why the class suppresses the InflateParams lint
		// check; the root's XML layout params are not applied this way.
		rootView = inflater.inflate(R.layout.platform_fragment, null);
		UserSession info = UserSession.getInstance();

		storeName = info.getStoreName();
		exhibitName = info.getExhibitName();

		// Must run after storeName and exhibitName are read, since it builds the titles from them.
		initTabTitles();
		userName = UserSession.getInstance().getShopUserId();// 在线客服: 本店铺的聊天账号
		memberName = UserSession.getInstance().getMemberName();
		// noticeDatabase has to be set before initViews, because initViews calls loadNotices,
		// which reads from it.
		noticeDatabase = ProfileManager.getInstance();
		initViews();
		return rootView;
	}

	/**
	 * Takes the first two titles from the session and falls back to fixed labels when a value is
	 * empty or null; the last two titles never change. Example: storeName "A" with an empty
	 * exhibitName gives {"A", "企业展示", "消息", "在线客服"}.
	 */
	private void initTabTitles() {
		if (!TextUtils.isEmpty(storeName) && !TextUtils.isEmpty(exhibitName)) {// 第一个tab为店铺，第二个tab为企业展示
			tabTitles = new String[] { storeName, exhibitName, "消息", "在线客服" };
		} else if (!TextUtils.isEmpty(storeName) && TextUtils.isEmpty(exhibitName)) {// 第一个tab为店铺，第二个tab为企业展示
			tabTitles = new String[] { storeName, "企业展示", "消息", "在线客服" };
		} else if (TextUtils.isEmpty(storeName) && !TextUtils.isEmpty(exhibitName)) {
			tabTitles = new String[] { "商城", exhibitName, "消息", "在线客服" };
		} else {// 用户未开通店铺和展示
			tabTitles = new String[] { "商城", "企业展示", "消息", "在线客服" };
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(gridAdapter!=null)
		gridAdapter.notifyDataSetChanged();
	}
	/** 载入本地保存的系统公告图片 */
	public void loadNotices() {
		// Appends to noticePics rather than replacing it, so a second call without clearing would
		// show each saved picture twice. The adapter is created on the first non-null result and
		// reused after that. listView must already be found, which initViews does before calling
		// this. A null result leaves the list and adapter untouched.
		List<SysNoticePic_db_info> savedNotices = noticeDatabase.getSavedNotices();
		if (savedNotices != null) {
			for (SysNoticePic_db_info pic : savedNotices) {
				noticePics.add(pic.pic);
			}
			if (noticeAdapter != null)
				noticeAdapter.notifyDataSetChanged();
			else {
				noticeAdapter = new ImageAdapter(getActivity(), noticePics);
				listView.setAdapter(noticeAdapter);
			}
		}
	}

	private void initViews() {
		// 初始化标题栏及事件
		TextView title = (TextView) rootView.findViewById(R.id.title);
		GridView gridview = (GridView) rootView.findViewById(R.id.gridview);
		hintView = (TextView) rootView.findViewById(R.id.platform_blank_title);
		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.platform_swipe_layout);
		refreshLayout.setColorSchemeResources(R.color.app_default_green);
		listView = (ListView) rootView.findViewById(R.id.platform_listview);
		LinearLayout blank_layout = (LinearLayout) rootView.findViewById(R.id.platform_blank_msg_layout);
		LinearLayout blank_scan_layout = (LinearLayout) rootView.findViewById(R.id.platform_blank_scan_layout);
		title.setText(getResources().getString(R.string.app_name));
		gridAdapter = new PlatformEntryAdapter(this);
		gridview.setAdapter(gridAdapter);

		// Saved pictures are shown first, so the list has content before the network request and
		// also when no request is made.
		loadNotices();
		if (AppUtils.isNetworkAvailable(getActivity())) {
			requestNotices();
		}else{
			hintView.setText("请检查网络连接,确定联网后,请下拉刷新..");
			AppUtils.showToast(getActivity(), "请检查网络链接");
		}
		
		refreshLayout.setOnRefreshListener(new PlatformRefreshListener(this));
		bindListeners();
		blank_layout.setVisibility(View.VISIBLE);
		blank_scan_layout.setOnClickListener(new PlatformScanClickListener(this));
	}
	private void requestNotices(){
		// 10 * 1000 gives a 10000 ms timeout for the notice request.
		HttpUtils http = new HttpUtils(10 * 1000);
		final LoadingDialog dialog = new LoadingDialog(getActivity(), "");
		dialog.show();
		StringBuilder builder = new StringBuilder();
		// With memberName "abc" and store id 12, the query ends in "membername=abc&storeid=12"; a
		// null memberName is appended as the text "null".
		builder.append("http://www.shop-service.example/mobile/index.php?act=chat&op=get_system_notice&");
		builder.append("membername=");
		builder.append(memberName);
		builder.append("&storeid=");
		builder.append(BenBenApplication.getInstance().getStoreId());
		http.send(HttpMethod.GET, builder.toString(), new SysNoticeCallback(this, dialog));
	}
	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		listView.setOnItemClickListener(new SysNoticeItemClickListener(this));
		listView.setOnItemLongClickListener(new SysNoticeItemLongClickListener(this));
	}

	/** 刷新系统通知 */
	protected void refreshNotices() {
		// Only acts when online: it sets isRefreshing, empties noticePics and notifies the adapter
		// so the list clears at once, then sends a new request. Offline, it shows a toast and
		// stops the refresh spinner itself, since no request will follow.
		if (AppUtils.isNetworkAvailable(getActivity())) {
			if (noticePics != null) {
				isRefreshing = true;
				noticePics.clear();
				if (noticeAdapter != null)
					noticeAdapter.notifyDataSetChanged();
				requestNotices();
			}
		} else {
			AppUtils.showToast(getActivity(), "请检查网络链接");
			refreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}

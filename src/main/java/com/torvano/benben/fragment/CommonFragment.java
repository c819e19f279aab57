/*
 * Shows one category of store articles in a WebView inside a fragment. The view is inflated in
 * onCreateView, and onViewCreated then looks up the progress bar and calls initWebView.
 * initWebView reads the arguments bundle through loadArguments, and it builds and loads the page
 * URL only when all four values are present; otherwise it shows a "no data" toast. The WebView
 * client, chrome client and key listener are separate classes that each receive this fragment.
 * onResume installs a different key listener on the fragment's root view every time the fragment
 * returns to the foreground.
 */
package com.torvano.benben.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.torvano.benben.R;
import com.torvano.benben.utils.AppUtils;

/**
 * 通用碎片，显示店铺文章
 */
@SuppressLint("SetJavaScriptEnabled")
public class CommonFragment extends Fragment {

	private View rootView;
	WebView webView;
	ProgressBar progressBar;
	/**
	 * Bundle.getInt returns 0 for a missing key, so the index >= 0 check below fails only when a
	 * caller passes a negative index.
	 */
	private int index;
	private String acName, acId, model;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflated without a parent, so the container's layout params are not applied; the view is
		// kept in rootView because initWebView finds the WebView through it.
		rootView = inflater.inflate(R.layout.fragment_common, null, false);
		return rootView;
	}

	//在view创建完成以后需要进行的操作都在此方法中
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		progressBar = (ProgressBar) view.findViewById(R.id.pb_common_loading_progressbar);
		initWebView();
	}

	//在此方法内请求网络并读取到数据
	private void initWebView() {
		webView = (WebView) rootView.findViewById(R.id.wv_common_fra);
		// Must run before the check below, because until the bundle has been read the three
		// strings are null and index is 0.
		loadArguments();
		if (index >= 0 && acName != null && acId != null && model != null) {
			//加载H5请求数据需要直接拼装一个url
			String url = "http://www.shop-app.example/mobile/index.php?act=store_article&op=index&cate="+acId+"&model="+model;
			webView.setBackgroundColor(0);
			WebSettings webSetting = webView.getSettings();
			webSetting.setJavaScriptEnabled(true);
			webSetting.setDatabaseEnabled(true);
			webSetting.setDomStorageEnabled(true); // 开启DOM存储的API功能
			webSetting.setAppCacheEnabled(true); // 开启 Application Cache
			webSetting.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
			// With a network the page is always fetched fresh. Offline, cached content is
			// preferred and a warning toast is shown, but loadUrl is still called.
			if (AppUtils.isNetworkAvailable(getActivity())) {
				webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
			}else{
				webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 设置优先加载本地数据，否则就加载网络数据
				AppUtils.showToast(getActivity(), "请检查网络链接..");
			}
			webSetting.setSupportZoom(true);
			webSetting.setUseWideViewPort(true);
			webSetting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
			webView.setWebViewClient(new CommonWebViewClient(this));
			webView.setWebChromeClient(new CommonChromeClient(this));
			webView.setOnKeyListener(new CommonKeyListener(this));
			webView.loadUrl(url);
		} else {
			AppUtils.showToast(getActivity(), "没有数据");
		}
	}

	// 从webview返回碎片时的监听
	@Override
	public void onResume() {
		super.onResume();
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new CommonResumeKeyListener(this));
	}

	// 获取主界面传递过来的数据
	public void loadArguments() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			index = bundle.getInt("index");
			acId = bundle.getString("ac_id");
			acName = bundle.getString("ac_name");
			model = bundle.getString("model");
		}
	}

}

/*
 * Shows the live broadcast page in a WebView. Unlike the article fragment, all setup happens
 * inside onCreateView: the progress bar is looked up, then initWebView configures the settings,
 * attaches the Seed client and key listener classes (each given this fragment) and loads a fixed
 * page. onResume later makes the root view focusable and installs a second key listener on it.
 */
package com.torvano.benben.fragment;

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
 * 直播广场
 */
public class DirectSeedFragment extends Fragment {

	private View rootView;
	WebView webView;
	ProgressBar progressBar;
	/**
	 * Fixed page address; this fragment takes no arguments, so every instance loads the same page.
	 */
	private String url = "http://www.shop-app.example/wap/tmpl/video_online/video.html";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_seed, null);
		progressBar = (ProgressBar) rootView.findViewById(R.id.pb_seed_loading_progressbar);
		initWebView();
		return rootView;
	}

	private void initWebView() {
		webView = (WebView) rootView.findViewById(R.id.wv_seed_fra);
		webView.setBackgroundColor(0);
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setDatabaseEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setAppCacheEnabled(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		// The cache mode is chosen only once, when the view is created. With a network, pages are
		// always reloaded; without one, cached content is used when available and the user is
		// warned.
		if (AppUtils.isNetworkAvailable(getActivity())) {
			webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
			webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			AppUtils.showToast(getActivity(), "请检查网络链接..");
		}
		webSetting.setSupportZoom(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new SeedWebViewClient(this));
		webView.setWebChromeClient(new SeedChromeClient(this));
		webView.setOnKeyListener(new SeedKeyListener(this));
		webView.loadUrl(url);
	}

	@Override
	public void onResume() {
		super.onResume();

		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		// 由于rootView是一个框架，webview是其子view，当webview获得焦点后，框架自然也处于获得焦点状态
		// 对框架的监听就相当于对webview的监听。（相反，如果由于不喜欢这个布局框架，要用其他如LinearLayout，则监听无效。）
		getView().setOnKeyListener(new SeedResumeKeyListener(this));
	}

}

/*
 * Shows the store's order pages inside a WebView with JavaScript enabled. onCreate builds the page
 * address from the store id and reads the member name and key from the session. When the WebView
 * holds no cookie for that address, it also starts a cookie sync thread. initWebView then sets the
 * WebView options and registers a JavaScript bridge that receives the static jsHandler. It
 * installs the page and chrome clients, writes the session cookies and loads the page. The back
 * key steps through the WebView history before it leaves the activity.
 */
package com.torvano.benben.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.WebPayBridge;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;

/**
 * 
 * 订单列表页面
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class OrderListActivity extends BaseActivity {

	private String url;
	ProgressBar progressBar;

	/**
	 * Static field that each instance's initWebView reassigns, so it always holds the most
	 * recently created page view.
	 */
	static WebView webView;
	int storeId;
	String channel;
	String memberKey;
	String memberName;

	private CookieManager cookieManager;

	@SuppressLint("HandlerLeak")
	public static final Handler jsHandler = new OrderListPayHandler();
	String sessionToken;

	private WebPayBridge jsBridge;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		BenBenApplication.getInstance().addActivity(this);
		initTitleBar();
		channel = AppUtils.getChannel(this);
		storeId = BenBenApplication.getInstance().getStoreId();
		// The store id is appended as a path segment, e.g. store id 12 ends the address with
		// /store_id/12.
		url = "http://www.shopservice.example"
				+ "/Application/mobile.php?s=/Order/index/store_id/"
				+ storeId;

		memberName = UserSession.getInstance().getMemberName();
		memberKey = UserSession.getInstance().getMemberKey();
		cookieManager = CookieManager.getInstance();

		// A null or empty cookie string for the page address starts the background sync task
		// before the WebView is configured.
		String oldcookies = CookieManager.getInstance().getCookie(url);
		AppUtils.logDebug("--11==webView=Order=cookie present:" + (oldcookies != null));
		if (AppUtils.isEmpty(oldcookies)) {
			new Thread(new CookieSyncTask2(OrderListActivity.this)).start();
		}

		initWebView();
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		LinearLayout backButton = (LinearLayout) findViewById(R.id.backButton);
		backButton.setVisibility(View.VISIBLE);
		backButton.setClickable(true);
		backButton.setOnClickListener(new FinishClickListener2(
				OrderListActivity.this));
		TextView titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText("订单管理");
	}

	private void initWebView() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		// When online, the cache is bypassed so order data is fetched fresh; when offline, the
		// WebView falls back to cached pages and the user is warned.
		if (AppUtils.isNetworkAvailable(this)) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
			webView.getSettings().setCacheMode(
					WebSettings.LOAD_CACHE_ELSE_NETWORK);
			AppUtils.showToast(this, "请检查网络设置");
		}
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		// 设置在WebView内是否采用概览模式加载页面
		webView.getSettings().setLoadWithOverviewMode(true);
		// 设置背景透明
		webView.setBackgroundColor(0);

		jsBridge = new WebPayBridge(OrderListActivity.this, jsHandler, webView);
		// Page scripts reach the bridge under the name benbenshop. The bridge is built with this
		// activity, the shared handler and the WebView.
		webView.addJavascriptInterface(jsBridge, "benbenshop");

		webView.setWebViewClient(new OrderListWebViewClient(
				OrderListActivity.this));
		webView.setWebChromeClient(new OrderListChromeClient(
				OrderListActivity.this));

		// The cookies are written for the site root rather than the page address, so every page on
		// the host sees username, key, storeid and is_ddh=1. They are set and synced before
		// loadUrl so the first page request can carry them.
		cookieManager.setCookie("http://www.shopservice.example", "username="
				+ memberName);
		cookieManager.setCookie("http://www.shopservice.example", "key=" + memberKey);
		cookieManager.setCookie("http://www.shopservice.example", "storeid=" + storeId);
		cookieManager.setCookie("http://www.shopservice.example", "is_ddh=1");
		CookieSyncManager.createInstance(this).sync();

		webView.loadUrl(url);
	}

	// 改写物理按键——返回的逻辑
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the WebView has history, back steps one page back. Only on the first page does the
		// key fall through to the default handling, which closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();// 返回前一个页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}

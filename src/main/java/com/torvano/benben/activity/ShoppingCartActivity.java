/*
 * Shows, inside a WebView, the shopping cart of the store passed in the "storeid" extra. onCreate
 * reads the user's name and key. When no cookie exists for the cart URL, it starts
 * ShoppingCartCookieTask on a background thread, then configures and loads the WebView. Before
 * loading, the user name, key, store id and an is_ddh flag are written as cookies for the shop
 * host and synced, so the page receives them with its first request. A WebPayBridge exposed as
 * "benbenshop" lets the page call into the app, and the back key walks the page history before
 * leaving.
 */
package com.torvano.benben.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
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
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.CommonUtils;
import com.torvano.benben.utils.UserInfoManager;

//购物车
@SuppressLint("SetJavaScriptEnabled")
public class ShoppingCartActivity extends BaseActivity{
	
	private String url;
	private com.torvano.benben.WebPayBridge jsBridge;
	WebView webView;
	ProgressBar progressBar;
	String storeId;
	String memberName;
	TextView titleText;
	String memberKey;
	private CookieManager cookieManager;
	String deviceId3;
	String cartToken;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_cart);
		BenBenApplication.getInstance().addActivity(this);
		initTitleBar();
		deviceId3 = CommonUtils.getDeviceId(this);
		// Kept as the raw string extra; if the extra is missing this is null and the URL ends in
		// "null".
		storeId = getIntent().getStringExtra("storeid");
		url = "http://www.shopapp.example/Application/mobile.php?s=/Cart/index/store_id/" + storeId;
		memberName = UserInfoManager.getInstance().getMemberName();//用户名称
		memberKey = UserInfoManager.getInstance().getMemberKey();//key值
		cookieManager = CookieManager.getInstance();
		String cookie = cookieManager.getCookie(url);
		if(!CommonUtils.isNotEmpty(cookie)){
			// The task runs on its own thread, so it overlaps with the WebView setup and page load
			// below; nothing here waits for it.
			new Thread(new ShoppingCartCookieTask(this)).start();
		}
		initStatusBar();
	}
	
	private void initStatusBar() {
		//进度条
		progressBar = (ProgressBar) findViewById(R.id.carts_progressbar_webview);
		//网页
		webView = (WebView) findViewById(R.id.carts_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
	    jsBridge = new com.torvano.benben.WebPayBridge(currentActivity, new OrderListPayHandler(webView),
	            webView);
	    webView.addJavascriptInterface(jsBridge, "benbenshop");
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Online, the page is always fetched again; offline, the WebView falls back to any cached
		// copy and the user is warned.
		if (CommonUtils.isNetworkAvailable(currentActivity)) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			CommonUtils.showToast(currentActivity, "请检查网络设置");
		}
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setBackgroundColor(0x00000000);
		webView.setWebViewClient(new ShoppingCartWebViewClient(this));
		webView.setWebChromeClient(new ShoppingCartChromeClient(this));
		//cookie
		 cookieManager.setCookie("http://www.shopapp.example", "username="+memberName);
		 cookieManager.setCookie("http://www.shopapp.example", "key="+memberKey);
		 cookieManager.setCookie("http://www.shopapp.example", "storeid="+storeId);
		 cookieManager.setCookie("http://www.shopapp.example", "is_ddh=1");
			// Syncing before loadUrl flushes the new cookies, so the first page request can carry
			// them.
			CookieSyncManager.createInstance(this).sync();
		 webView.loadUrl(url);
	}
	//标题栏
	private void initTitleBar() {
		//返回布局
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setClickable(true);
		backLayout.setOnClickListener(new ShoppingCartBackClickListener(this));
		//标题名称
		titleText = (TextView) findViewById(R.id.title_textName);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back steps inside the page history when it can; otherwise the key goes to the base
			// class and the activity closes.
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}

/*
 * Opens the page named by the "bannerUrl" extra in a WebView with JavaScript and DOM storage
 * turned on, and exposes a WebPayBridge to pages under the name "benbenshop". If CookieManager
 * holds no cookie for that URL, a SetCookieRunnable built from the session member name and mKey is
 * passed to runOnUiThread; because onCreate already runs on the UI thread, it runs at once, before
 * initWebView loads the page. The title bar's back button and the hardware back key step back
 * through the web history before closing. The close button finishes straight away, and the
 * settings button opens ShoppingCartActivity with the "storeid" extra.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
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

public class BannerScanActivity extends BaseActivity implements View.OnClickListener{
	
	private WebView webView;
	ProgressBar progressBar;
	private String bannerUrl;
	LinearLayout closeLayout;
	String storeId;
	TextView titleText;
	private WebPayBridge jsBridge;
	String deviceId2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		BenBenApplication.getInstance().addActivity(this);
		// bannerUrl is needed both for the cookie lookup and by initWebView, so it is read first.
		bannerUrl = getIntent().getStringExtra("bannerUrl");
		initStatusBar();
		
		deviceId2 = AppUtils.getDeviceId(this);
		// Passed on unchanged to ShoppingCartActivity when the settings button is tapped.
		storeId = getIntent().getStringExtra("storeid");
		AppUtils.log("====storeid===="+storeId);
		String userName = UserSession.getInstance().getMemberName();
		String mKey = UserSession.getInstance().getKey();
		// Looks up the cookie for the exact page URL; only an empty result leads to the session
		// data being pushed.
		String cookiestr = CookieManager.getInstance().getCookie(bannerUrl);
		if (!AppUtils.isNotEmpty(cookiestr)) {//如果cookie不存在，再同步数据
			runOnUiThread(new SetCookieRunnable(this, userName, mKey));
		}
		initWebView();
	}
	
	private void initStatusBar() {
		titleText = (TextView) findViewById(R.id.statusbar_title_txt);
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.statusbar_back_layout);
		closeLayout = (LinearLayout) findViewById(R.id.statusbar_close_layout);
		LinearLayout settingLayout = (LinearLayout) findViewById(R.id.statusbar_set_layout);
		settingLayout.setVisibility(View.VISIBLE);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setClickable(true);
		backLayout.setOnClickListener(this);
		closeLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.web_view);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 可启用
		webView.getSettings().setSupportZoom(true);//支持缩放
		webView.getSettings().setUseWideViewPort(true);// 设置webview推荐使用的窗口
		webView.getSettings().setLoadWithOverviewMode(true);// 设置webview加载的页面的模式
		// A colour of 0 is fully transparent, so the layout behind the WebView shows through until
		// the page paints.
		webView.setBackgroundColor(0);
		// currentActivity is this activity here, because BaseActivity.onCreate stored it; the pay
		// handler is tied to the same WebView.
		jsBridge = new WebPayBridge(currentActivity, new OrderListPayHandler(webView), webView);
		webView.addJavascriptInterface(jsBridge, "benbenshop");
		if (AppUtils.isNetworkAvailable(this)) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		// This runs after the network check, so the page always loads with LOAD_NO_CACHE whatever
		// that check chose.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.loadUrl(bannerUrl);
		webView.setWebViewClient(new BannerWebViewClient(this));
		webView.setWebChromeClient(new BannerScanChromeClient(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back steps through the web history first; only when there is none does the default
		// handling close the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.statusbar_back_layout:
			// Mirrors the hardware back key, while the close button at statusbar_close_layout
			// exits regardless of history.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			break;
		case R.id.statusbar_close_layout:
			finish();
			break;
		case R.id.statusbar_set_layout:
			startActivity(new Intent(currentActivity,ShoppingCartActivity.class).putExtra("storeid", storeId));
			break;
		}
	}
	
}

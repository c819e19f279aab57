/*
 * Shows the order page for one gem in a WebView. onCreate takes gem_id and goods_name from the
 * intent, or from saved state after recreation, and builds the page address from the store id and
 * gem id. When no cookie exists for that address it starts a cookie sync thread, then configures
 * and loads the WebView. A WebPayBridge is exposed to the page's scripts. The back key walks the
 * WebView history before leaving the screen.
 */
package com.torvano.duobao.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvano.benben.WebPayBridge;
import com.torvano.benben.R;
import com.torvano.benben.activity.BaseActivity;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;

public class LuckyUserOrderActivity extends BaseActivity {
	ProgressBar progressBar;
	WebView webView;
    int storeId;
    
    private WebPayBridge jsInterface;
    private String pageUrl;
    private String goodsName;
    private String gemId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.db_webview_layout);
		BenBenApplication.getInstance().addActivity(this);
		storeId = BenBenApplication.getInstance().getStoreId();
		// getExtras is dereferenced directly, so the activity must be started with extras. Saved
		// state, when present, overrides both values.
		gemId = this.getIntent().getExtras().getString("gem_id");
		goodsName = this.getIntent().getStringExtra("goods_name");
		if(savedInstanceState != null){
			gemId = savedInstanceState.getString("gem_id");
			goodsName = savedInstanceState.getString("goods_name");
		}
		pageUrl = "http://www.shop.example/mobile.php?s=/Zero/luckyOrder/store_id/" + storeId
				+ "/gem_id/" + gemId + ".html";
		String cookieString = CookieManager.getInstance().getCookie(pageUrl);
		AppUtils.log("--11==webView=luckyuserOrderActivity=cookie:" + cookieString);
		// The sync thread runs in parallel, and the page load in initStatusBar does not wait for
		// it.
		if(!AppUtils.isNotBlank(cookieString)){
			String memberName = UserSession.getInstance().getMemberName();
			String sessionToken = UserSession.getInstance().getSessionToken();
			CookieSyncRunnable cookieRunnable = new CookieSyncRunnable(this, memberName, sessionToken);
			new Thread(cookieRunnable).start();
		}
		
		initStatusBar();

	}
	/*************
	 * 保存下载数据，当activity被摧毁时
	 * 用来恢复界面
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("gem_id", gemId);
		outState.putString("goods_name", goodsName);
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * restore the saved data when the activity is recreated
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs after onCreate, which has already read these values from the same bundle and built
		// pageUrl from them.
		if (savedInstanceState != null) {
			gemId = savedInstanceState.getString("gem_id");
			goodsName = savedInstanceState.getString("goods_name");
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	/****
	 * 初始化选择标题
	 */
	private void initStatusBar() {
		LinearLayout backLayout = (LinearLayout) this.findViewById(R.id.titlebar_backlayout);
		LinearLayout homeLayout = (LinearLayout) this.findViewById(R.id.homelayout);
		TextView titleText = (TextView) this.findViewById(R.id.titlebar_city_textview);
		progressBar = (ProgressBar) this.findViewById(R.id.webview_progressbar);
		webView = (WebView) this.findViewById(R.id.webview_fragment);
		// When the goods_name extra is absent, goodsName is null and the title shows as empty.
		titleText.setText(goodsName);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setClickable(true);
		homeLayout.setVisibility(View.VISIBLE);
		homeLayout.setClickable(true);
		backLayout.setOnClickListener(new OrderWebBackListener(this));
		homeLayout.setOnClickListener(new OrderCloseListener(this));
		
		WebSettings settings = webView.getSettings();
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setSupportZoom(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setBackgroundColor(Color.TRANSPARENT);
		
		// JavaScript interface
		jsInterface = new WebPayBridge(this, null, webView);
		// Page scripts reach the bridge through the global name benbenshop. This relies on
		// JavaScript being enabled above.
		webView.addJavascriptInterface(jsInterface, "benbenshop");
		

		webView.setWebViewClient(new OrderWebViewClient(this));
		webView.setWebChromeClient(new OrderWebChromeClient(this));
		// Loaded last, so the settings, bridge and clients are in place before the first request.
		webView.loadUrl(pageUrl);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isOk;
		// Back goes to the previous WebView page while there is one; otherwise default key
		// handling applies.
		if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){
			webView.goBack();
			isOk = true;
		}else{
			isOk = super.onKeyDown(keyCode, event);
		}
		return isOk;
	}
	
}

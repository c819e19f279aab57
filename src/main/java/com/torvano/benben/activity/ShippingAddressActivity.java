/*
 * Shows the shipping-address page of the current store inside a WebView. onCreate builds the page
 * URL from the application's store id. When no cookie is stored for that URL, it runs
 * ShippingAddressCookieTask, then sets up the title bar and loads the page. initStatusBar must run
 * before initWebView, because it is where the WebView is looked up. The page calls back into the
 * app through a WebPayBridge exposed to JavaScript as "benbenshop", and the back arrow and back
 * key step through the page history before the screen closes.
 */
package com.torvano.benben.activity;

import android.annotation.SuppressLint;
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
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.CommonUtils;
import com.torvano.benben.utils.UserInfoManager;

//收货地址
@SuppressLint("SetJavaScriptEnabled")
public class ShippingAddressActivity extends BaseActivity implements View.OnClickListener{
	
	private WebView webView;
	ProgressBar progressBar;
	String uid;
	String memberName;
	LinearLayout backLayout;
	int storeId;
	private com.torvano.benben.WebPayBridge jsBridge;
	String memberKey;
	private String addressUrl;
	private CookieManager cookieManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shipping_address);
		BenBenApplication.getInstance().addActivity(this);
		uid = CommonUtils.getDeviceId(this);
		storeId = BenBenApplication.getInstance().getStoreId();
		// The store id is appended as the last path segment, so store 12 loads the Address index
		// page ending in store_id/12.
		addressUrl = "http://www.shopapp.example/Application/mobile.php?s=/Address/index/store_id/" + storeId;
		cookieManager = CookieManager.getInstance();
		String cookie = cookieManager.getCookie(addressUrl);
		CommonUtils.log("--11==webView=address1=cookie:"+cookie);
		memberName = UserInfoManager.getInstance().getMemberName();//用户名称
		memberKey = UserInfoManager.getInstance().getMemberKey();//用户密钥
		initStatusBar();
		// onCreate already runs on the main thread, so runOnUiThread executes the task at once and
		// it finishes before initWebView starts loading; both branches then load the same URL.
		if (!CommonUtils.isNotEmpty(cookie)) {
			runOnUiThread(new ShippingAddressCookieTask(this));
			initWebView();
		} else {
			initWebView();
		}
	}
	/**
	 * 初始化控件
	 */
	private void initStatusBar() {
		//标题栏
		TextView titleTextView = (TextView) findViewById(R.id.title_textName);
		LinearLayout titleBackLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout = (LinearLayout) findViewById(R.id.title_confirm);
		titleBackLayout.setVisibility(View.VISIBLE);
		titleBackLayout.setClickable(true);
		titleBackLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		titleTextView.setText("收货地址");
		
		progressBar = (ProgressBar) findViewById(R.id.address_progressBar1);
		webView = (WebView) findViewById(R.id.adddress_webView1);
	}
	/**
	 * 显示网页地址
	 */
	private void initWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setBackgroundColor(0x00000000);
		// The bridge gets the WebView and an OrderListPayHandler bound to it; "benbenshop" is the
		// name the page's scripts must call.
		jsBridge = new com.torvano.benben.WebPayBridge(currentActivity, new OrderListPayHandler(webView), webView);
		webView.addJavascriptInterface(jsBridge, "benbenshop");
		//设置不缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new AddressWebViewClient(this));
		webView.setWebChromeClient(new ShippingAddressChromeClient(this));
		webView.loadUrl(addressUrl);
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first walks the page history; only at the first page is the key passed on,
			// which closes the activity.
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:// 统一点击返回
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			break;
		// title_confirm closes the screen at once, whatever the page history holds.
		case R.id.title_confirm:
			finish();
			break;
		default:
			break;
		}
	}
}

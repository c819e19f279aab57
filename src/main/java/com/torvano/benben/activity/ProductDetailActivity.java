/*
 * Shows a shop page in a WebView logged in through cookies, with a back button, a close button, a
 * cart button and a JavaScript bridge registered as "benbenshop". onCreate reads the intent extras
 * and session, sets up the views, and syncs a login cookie if the product URL has none.
 * initWebView then configures the WebView, sets the username, key and storeid cookies, and loads
 * productUrl. The WebView and Handler are static so the bridge, which is given the handler, can
 * push results back into the page.
 */
package com.torvano.benben.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.WebPayBridge;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;

@SuppressLint("SetJavaScriptEnabled")
public class ProductDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Static so the static handler can reach it; it holds whichever product page was most recently
	 * set up.
	 */
	static WebView webView;
	ProgressBar progressBar;
	LinearLayout closeButton;
	String userKey, username, storeId;
	TextView titleView;
	private String productUrl;
	private CookieManager cookieManager;
	private WebPayBridge jsBridge;
	String location;
	boolean isComplaint;

	@SuppressLint("HandlerLeak")
	public static final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				webView.loadUrl("javascript:checkPaySuccessCallback("
						+ org.json.JSONObject.quote((String) msg.obj) + ")");
				break;
			case 2:
				webView.loadUrl("javascript:checkAddressCallback("
						+ (String) msg.obj + ")");
				break;
			case 3:
				webView.loadUrl("javascript:"+(String)msg.obj);
				break;
			case 66:// 微信支付成功
				if (webView != null) {
					webView.reload();
				}
				break;

			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);
		BenBenApplication.getInstance().addActivity(this);
		
		// Read before initViews, which uses it to hide the cart button.
		isComplaint=getIntent().getBooleanExtra("iscomplain", false);
		initViews();
		location = AppUtils.getLocation(ProductDetailActivity.this);
		productUrl = getIntent().getStringExtra("product_url");
		storeId = getIntent().getStringExtra("storeid");
		username = UserSession.getInstance().getUsername();
		userKey = UserSession.getInstance().getKey();
		// Assigned here because initWebView uses cookieManager later, so this line must run first.
		cookieManager = CookieManager.getInstance();
		// 判断是否已经设置过cookie
		if (AppUtils.isEmpty(cookieManager.getCookie(productUrl))) {
			AppUtils.syncCookie(this, "http://www.appshop.example/mobile/index.php?act=chat&op=set_cookie", username, userKey, storeId, AppUtils.getDeviceId(this));
		}

		initWebView();

	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		LinearLayout backButton = (LinearLayout) findViewById(R.id.title_back);
		closeButton = (LinearLayout) findViewById(R.id.close_des);
		LinearLayout car = (LinearLayout) findViewById(R.id.title_car);
		backButton.setVisibility(View.VISIBLE);
		backButton.setClickable(true);
		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		car.setVisibility(View.VISIBLE);
		car.setOnClickListener(this);
		//去掉购物车
		if (isComplaint) {
			car.setVisibility(View.GONE);
		}else{
			car.setVisibility(View.VISIBLE);
		}
	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.comWebView);
		progressBar = (ProgressBar) findViewById(R.id.para_progress_bar);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Online, the cache is bypassed; offline, cached pages are used where present and a
		// network-check toast is shown.
		if (AppUtils.isNetworkAvailable(this)) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
			// 使用本地缓存
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			AppUtils.showToast(ProductDetailActivity.this, "请检查网络设置");
		}
		// 支持缩放
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// The bridge gets the static handler and WebView, so JavaScript calls can later post the
		// messages that handleMessage turns back into page calls.
		jsBridge = new WebPayBridge(currentActivity, handler, webView);
		webView.addJavascriptInterface(jsBridge, "benbenshop");
		webView.setBackgroundColor(0);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// 设置返回按钮
				if (webView.canGoBack()) {
					closeButton.setVisibility(View.VISIBLE);
				} else {
					closeButton.setVisibility(View.GONE);
				}
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// tel: links are handed to the system as an ACTION_VIEW intent and consumed here
				// instead of being loaded in the WebView.
				if (url.startsWith("tel:")) {
					Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri
							.parse("tel:" + url.substring("tel:".length())));
					startActivity(intent1);
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);

			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar is hidden at 100 and shown again as soon as a new load reports lower
				// progress.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					if (View.GONE == progressBar.getVisibility()) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});

		// These cookies are set and synced before loadUrl, so the first request for productUrl
		// already carries the username, key and storeid.
		cookieManager.setCookie("http://www.appshop.example", "username="
				+ username);
		cookieManager.setCookie("http://www.appshop.example", "key=" + userKey);
		cookieManager.setCookie("http://www.appshop.example", "storeid="
				+ storeId);

		CookieSyncManager.createInstance(this).sync();

		webView.loadUrl(productUrl);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history and only leaves the activity when there is none.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			if (webView.canGoBack()) {
				webView.goBack(); // goBack()表示返回WebView的上一页面
			} else {
				finish();
			}
			break;
		case R.id.close_des:
			finish();
			break;
		case R.id.title_car:
			// storeId + "" gives the string "null" when the "storeid" extra was missing.
			startActivity(new Intent(currentActivity, ShoppingCartActivity.class).putExtra("storeid", storeId+""));
			break;

		default:
			break;
		}
	}
}

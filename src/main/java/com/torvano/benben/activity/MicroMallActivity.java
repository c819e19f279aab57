/*
 * Shows the store's mobile mall page in a WebView inside the app. onCreate titles the screen with
 * the store name, makes sure a session cookie is set, enables scripts and DOM storage, exposes
 * WebPayBridge to the page as benbenshop and loads the store's index. The hardware back key and
 * the title back button both walk the web history before leaving the activity.
 */
package com.torvano.benben.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.WebPayBridge;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;

/**
 * 微商城: 本店铺的手机商城网页
 */
@SuppressLint("SetJavaScriptEnabled")
public class MicroMallActivity extends BaseActivity implements View.OnClickListener {

	WebView webView;
	View loadingView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_micro_mall);
		BenBenApplication.getInstance().addActivity(this);
		String storeName = UserSession.getInstance().getStoreName();
		((TextView) findViewById(R.id.title_textName)).setText(AppUtils.isEmpty(storeName) ? "商城" : storeName);
		findViewById(R.id.back_layout).setOnClickListener(this);
		loadingView = findViewById(R.id.microMall_loading);
		webView = (WebView) findViewById(R.id.microMall_webView);
		int storeId = BenBenApplication.getInstance().getStoreId();
		// The store id is part of the path, so each store opens its own index page.
		String url = "http://www.shopapp.example/Application/mobile.php?s=/Index/index/store_id/" + storeId;
		UserSession session = UserSession.getInstance();
		// The session is synced from member name, key, store id and device id only when the
		// WebView holds no cookie for this page; when one exists, nothing is sent.
		if (AppUtils.isEmpty(CookieManager.getInstance().getCookie(url))) {
			AppUtils.syncCookie(this, "http://www.shopapp.example/mobile/index.php?act=chat&op=set_cookie",
					session.getMemberName(), session.getKey(), storeId + "", AppUtils.getDeviceId(this));
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// Pages call the bridge as benbenshop; it gets the activity, a pay handler bound to this
		// WebView, and the WebView itself.
		webView.addJavascriptInterface(new WebPayBridge(this, new OrderListPayHandler(webView), webView), "benbenshop");
		webView.setWebViewClient(new BannerWebViewClient(this));
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The loading view stays visible until progress reaches 100.
				loadingView.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
			}
		});
		webView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous page while one exists; only on the first page does the key
		// reach the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// The on-screen back button follows the same rule: previous page first, then close.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}
}

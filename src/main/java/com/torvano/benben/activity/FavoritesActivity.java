/*
 * Shows the member's favorites web page. On create it starts a background cookie sync with the
 * member name and key, writes the name, key and store id as cookies for the page URL, and only
 * then loads the page, so the first request already carries them.
 */
package com.torvano.benben.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;

/**
 * 我的收藏: 写入登录cookie并同步, 再打开收藏网页
 */
@SuppressLint("SetJavaScriptEnabled")
public class FavoritesActivity extends BaseActivity {

	/**
	 * The cookies are set against this exact URL, and the test reads them back through it.
	 */
	static final String FAVORITES_URL = "http://www.shopapp.example/wap/tmpl/member/favorites.html";

	/** set_cookie 的 storeid */
	int memberId;
	String sessionKey;
	ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorites);
		BenBenApplication.getInstance().addActivity(this);
		findViewById(R.id.ll_back).setOnClickListener(new FavoritesFinishListener(this));
		((TextView) findViewById(R.id.tv_title)).setText("我的收藏");
		progressBar = (ProgressBar) findViewById(R.id.favorites_loading);
		// Holds the application's store id, which goes out as the storeid cookie.
		memberId = BenBenApplication.getInstance().getStoreId();
		sessionKey = AppUtils.getSessionKey(this);
		// The sync runs on its own thread and nothing waits for it, so the page load below never
		// blocks on it.
		new Thread(new CookieSyncTask(this, UserSession.getInstance().getMemberName(), UserSession.getInstance().getKey())).start();
		WebView webView = (WebView) findViewById(R.id.favorites_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// A plain WebViewClient keeps links opened by the page inside this view instead of passing
		// them to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new FavoritesWebChromeClient(this));
		// 登录cookie先写入, 网页不必等cookie同步
		CookieManager cookieManager = CookieManager.getInstance();
		// Each setCookie call stores one name=value pair, so the three values take three calls.
		cookieManager.setCookie(FAVORITES_URL, "username=" + UserSession.getInstance().getMemberName());
		cookieManager.setCookie(FAVORITES_URL, "key=" + UserSession.getInstance().getKey());
		cookieManager.setCookie(FAVORITES_URL, "storeid=" + memberId);
		webView.loadUrl(FAVORITES_URL);
	}
}

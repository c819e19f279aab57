/*
 * Shows the ranking web page in a WebView that can start payments through a JavaScript bridge
 * named benbenshop, whose results go to a PayResultHandler. onCreate first reads the member name,
 * key and store id into fields, then starts AppRankingRunnable on a new thread, and only then
 * configures and loads the page. The WebView sits in a static field, which onDestroy clears so the
 * static reference does not outlive the activity.
 */
package com.torvano.benben.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.WebPayBridge;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.UserSession;

/**
 * APP排行榜网页: 先同步登录cookie; 网页可调起支付, 结果由PayResultHandler处理
 */
@SuppressLint("SetJavaScriptEnabled")
public class APPRankingActivity extends BaseActivity implements View.OnClickListener {

	static final String RANKING_URL = "http://www.shopapp.example/wap/tmpl/ranking/app_ranking.html";

	static WebView webView;
	TextView titleText;
	View loadingView;
	View actionView;
	String userName;
	String password;
	/** set_cookie 的 storeid */
	String memberId;
	private final Handler handler = new PayResultHandler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_ranking);
		BenBenApplication.getInstance().addActivity(this);
		findViewById(R.id.ll_back).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("排行榜");
		loadingView = findViewById(R.id.ranking_loading);
		actionView = findViewById(R.id.ranking_refresh);
		actionView.setOnClickListener(this);
		userName = UserSession.getInstance().getMemberName();
		password = UserSession.getInstance().getKey();
		memberId = BenBenApplication.getInstance().getStoreId() + "";
		// The runnable receives this activity, and the credential fields above are already set
		// when it starts.
		new Thread(new AppRankingRunnable(this)).start();
		webView = (WebView) findViewById(R.id.ranking_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// The bridge shares this activity's pay handler, so payments started from the page report
		// to PayResultHandler.
		webView.addJavascriptInterface(new WebPayBridge(this, handler, webView), "benbenshop");
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new RankingWebChromeClient(this));
		webView.loadUrl(RANKING_URL);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ranking_refresh) {
			// Refresh does not reload the page directly; it posts what 66 to the same handler the
			// bridge uses.
			handler.sendEmptyMessage(66);
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		webView = null;
		super.onDestroy();
	}
}

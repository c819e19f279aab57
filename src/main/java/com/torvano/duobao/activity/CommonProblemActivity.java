/*
 * Shows a help page in a WebView under a title bar with a back button. onCreate sets the layout,
 * registers the activity with the application, then calls initStatusBar. initStatusBar wires the
 * title and back listener, configures the WebView and loads the page. The cache mode is chosen
 * once, from connectivity at creation time. onKeyDown sends the back key into the page history
 * before the activity's default handling.
 */
package com.torvano.duobao.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.activity.BaseActivity;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;

public class CommonProblemActivity extends BaseActivity {

	private WebView webView;
	ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_problem);
		BenBenApplication.getInstance().registerActivity(this);
		initStatusBar();
	}

	private void initStatusBar() {
		TextView textView = (TextView) findViewById(R.id.title);
		textView.setText("常见问题");
		LinearLayout back_button = (LinearLayout) findViewById(R.id.back_button);
		back_button.setVisibility(View.VISIBLE);
		back_button.setClickable(true);
		back_button.setOnClickListener(new CommonProblemCloseListener(this));

		progressBar = (ProgressBar) findViewById(R.id.pb);
		webView = (WebView) findViewById(R.id.webview);
		// A color of 0 is fully transparent, so the layout behind the WebView shows through until
		// the page paints.
		webView.setBackgroundColor(0);

		WebSettings mCacheSettings = webView
				.getSettings();
		// These settings are applied before the clients are attached and before loadUrl, so the
		// first load already uses them.
		mCacheSettings.setJavaScriptEnabled(true); // 绑定JS
		// 启用数据库
		mCacheSettings.setDatabaseEnabled(true);
		// 启用DOM存储
		mCacheSettings.setDomStorageEnabled(true);
		// 启用缓存
		mCacheSettings.setAppCacheEnabled(true);
		// 设置是否支持JavaScript 打开窗口：window.open()
		mCacheSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 有网和无网的设置
		if (AppUtils.isNetworkConnected(getApplicationContext())) {
			// 有网
			mCacheSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
			// 无网
			mCacheSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			// Offline, the cache-first mode lets a previously cached copy show, and the toast
			// tells the user the network is down; online, LOAD_NO_CACHE always fetches a fresh
			// copy.
			AppUtils.showToast(currentActivity, "请检查网络链接..");
		}

		// Both clients are constructed with this activity.
		webView.setWebViewClient(new CommonProblemWebViewClient(this));
		webView.setWebChromeClient(new CommonProblemChromeClient(this));

		webView.loadUrl("http://www.app.example/mobile.php?s=/ZeroHelp/index"); // 加载路径
	}
	
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event){
	        boolean result = true;
	        // When the page has history, the back key steps back inside the WebView and the event
	        // is consumed by returning true; otherwise the superclass decides, so back leaves the
	        // screen only from the first page.
	        if ((keyCode ==  KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {  
	            webView.goBack();  
	        }else{
	            result = super.onKeyDown(keyCode, event);
	        }
	        return result;
	    }

}

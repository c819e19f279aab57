/*
 * Shows a system notice in a WebView with a back title bar. The page address comes from the
 * "pic_url" intent extra. JavaScript, DOM storage and database storage are turned on, and the page
 * is fitted to the screen width. Key handling walks back through the WebView's history before
 * closing the screen.
 */
package com.torvano.benben.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;

/** 
 * 系统公告详情
 */
@SuppressLint("SetJavaScriptEnabled")
public class SysNoticeDetailActivity extends BaseActivity{
	private WebView webView;
	ProgressBar progressBar;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sys_notice_detail);
		BenBenApplication.getInstance().addActivity(this);
		
		initTitleBar();
		progressBar = (ProgressBar) findViewById(R.id.pb_progress);
		loadWebPage();
	}
	
	private void initTitleBar() {
		LinearLayout backLayout  = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setClickable(true);
		backLayout.setOnClickListener(new NoticeBackClickListener(this));
		TextView titleText = (TextView) findViewById(R.id.titlebar_text);
		titleText.setText("系统公告");
	}
	private void loadWebPage() {
		// Taken unchanged from the intent extra; the same value is logged and then loaded.
		String url = getIntent().getStringExtra("pic_url");
		AppUtils.log("--11==SysNoticeDetailActivity====initView===url:" + url);
		webView = (WebView) findViewById(R.id.mWebView);
		webView.loadUrl(url);
		webView.getSettings().setJavaScriptEnabled(true);//支持js
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		
		//支持缩放
		webView.getSettings().setSupportZoom(true);
		//初始加载情况设置
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		
		// Online, the cache is bypassed so the notice is current. Offline, cached content is
		// preferred and a toast warns the user.
		if(AppUtils.isNetworkAvailable(this))
		{
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		}
		else
		{            
			// 无网络时优先使用缓存
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			AppUtils.showToast(this, "请检查网络连接");
		}
		// A background color of 0 is fully transparent, so the layout behind the page shows
		// through.
		webView.setBackgroundColor(0);
		webView.setWebViewClient(new NoticeWebViewClient(this));
		webView.setWebChromeClient(new NoticeWebChromeClient(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through page history; the activity is finished only when no earlier
		// page exists.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();//返回上一页面
			return true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				this.finish();
			}
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onDestroy() {
		// The WebView is destroyed before super.onDestroy so its resources are released while the
		// activity still exists.
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}
}

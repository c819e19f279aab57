/*
 * Shows a web page in a WebView, taking the address from the url extra or, when that is missing or
 * empty, from push_url. Links open inside the same view, a progress bar follows loading, and the
 * back key steps through the WebView's history before it closes the screen.
 */
package com.torvano.benben.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;

/**
 * 消息详情
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class NoticeDetailActivity extends BaseActivity {
    private WebView webView;
    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        BenBenApplication.getInstance().addActivity(this);
        initStatusBar();
        // Must be found before initWebView, because the chrome client's progress callback uses
        // this field.
        progressBar = (ProgressBar) findViewById(R.id.pb_web);
        initWebView();
    }

    private void initStatusBar() {
        LinearLayout btnBack = ((LinearLayout) findViewById(R.id.btn_back));
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setClickable(true);
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                NoticeDetailActivity.this.finish();
            }
        });
        ((TextView) findViewById(R.id.activity_title)).setText("消息详情");
    }

    private void initWebView() {
        String url = getIntent().getStringExtra("url");
        String pushUrl = getIntent().getStringExtra("push_url");
        // The url extra wins; for example, an empty url and a set push_url load push_url, and with
        // both missing url stays null.
        if (url != null && !"".equals(url)) {
            url = getIntent().getStringExtra("url");
        } else if (pushUrl != null && !"".equals(pushUrl)) {
            url = pushUrl;
        } else {
            url = null;
        }
        webView = (WebView) findViewById(R.id.wv_show_nitty_gritty);
        webView.loadUrl(url);
        // JavaScript, database and DOM storage are enabled. LOAD_NO_CACHE sends every load to the
        // network, and wide viewport with overview mode fits the page width to the screen.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Sets a transparent background (colour 0) behind the page.
        webView.setBackgroundColor(0);
        // 设置不用系统浏览器打开,直接显示在当前Webview
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the link itself instead of handing it to
                // another app.
                return false;

            }

        });
        // 设置使Javascript Alert有效
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any other value, such as 40, shows the bar and sets
                // its progress.
                if (newProgress == 100) {
                    // 网页加载完成
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);

            }

        });
    }

    // 处理回退事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back with history goes back one page and consumes the key. On the first page it finishes
        // the screen, and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回webView的上一页面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

}

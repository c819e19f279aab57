/*
 * Keeps BannerScanActivity's title bar and loading indicators in step with its WebView: each
 * received page title is copied into titleText, and progress reports toggle progressBar and
 * closeLayout.
 */
package com.torvano.benben.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.torvano.benben.utils.AppUtils;

class BannerScanChromeClient extends WebChromeClient {
	final BannerScanActivity activity;

    BannerScanChromeClient(BannerScanActivity mBannerScanActivity) {
        this.activity = mBannerScanActivity;
    }

    // 把网页的标题显示到标题栏
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        AppUtils.log("BannerScanActivity-----WebView的title----" + title);
        activity.titleText.setText(title);
    }

    // 设置访问的进度
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Only a value of 100 hides the bar and shows and enables closeLayout. Lower values just
        // show the bar again, so closeLayout stays visible once any load has finished.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
            activity.closeLayout.setVisibility(View.VISIBLE);
            activity.closeLayout.setClickable(true);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
        }

    }

}

/*
 * Links the notice page's load progress to the activity's progress bar.
 */
package com.torvano.benben.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NoticeWebChromeClient extends WebChromeClient {
    private final SysNoticeDetailActivity activity;

    NoticeWebChromeClient(SysNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        // Only a progress of exactly 100 hides the bar. Any lower value, such as 40, shows it
        // again.
        if (newProgress == 100) {
            // 网页加载完成
            activity.progressBar.setVisibility(View.GONE);
        } else {
            // 加载中
            activity.progressBar.setVisibility(View.VISIBLE);
        }

    }
}

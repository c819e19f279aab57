/*
 * Mirrors WebView load progress onto the owning activity's progress bar: the bar is shown and
 * advanced below 100 and hidden at 100.
 */
package com.torvano.duobao.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CommonProblemChromeClient extends WebChromeClient {

	final CommonProblemActivity activity;

	CommonProblemChromeClient(CommonProblemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Only exactly 100 hides the bar; any other value, including 0, makes it visible again.
		if (newProgress == 100) {
			// 网页加载完成
			activity.progressBar.setVisibility(View.GONE);
		} else {
			// 加载中
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressBar.setProgress(newProgress);
		}

		super.onProgressChanged(view, newProgress);
	}
}

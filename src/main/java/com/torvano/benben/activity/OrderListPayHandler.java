package com.torvano.benben.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.torvano.benben.domain.PayResult;

/**
 * Handles payment results for the order list (or the page it is given). A what of 1 carries a raw payment result string, and
 * 66 only refreshes the list.
 */
final class OrderListPayHandler extends Handler {
	// The page to reload; null means the order list's own.
	final WebView page;

	OrderListPayHandler() { this(null); }

	OrderListPayHandler(WebView page) { this.page = page; }

	private WebView page() { return page != null ? page : OrderListActivity.webView; }

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			PayResult payResult = new PayResult((String) msg.obj);
			// 获取交易状态码
			String resultStatus = payResult.getResultStatus();
			// 判断resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {

				Toast.makeText(BaseActivity.currentActivity, "支付成功", Toast.LENGTH_SHORT)
						.show();
				// The webView field is static and may be null, so the reload is skipped when no
				// page is held.
				if(page()!=null){
					page().reload();
				}
			} else if (TextUtils.equals(resultStatus, "8000")) {
				// “8000”代表支付结果确认中

				Toast.makeText(BaseActivity.currentActivity, "支付结果确认中", Toast.LENGTH_SHORT)
						.show();

			} else {
				// 其他值判断为支付失败
				Toast.makeText(BaseActivity.currentActivity, "支付失败", Toast.LENGTH_SHORT)
						.show();

			}
			break;
		// Reloads the order page without showing any toast.
		case 66:
			if(page()!=null){
				page().reload();
			}
			break;
		default:
			break;
		}
	}
}

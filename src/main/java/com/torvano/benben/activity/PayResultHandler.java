/*
 * Handles payment results posted as messages. For what 1 it wraps the message string in PayResult
 * and toasts success for status 9000, pending confirmation for 8000 and failure for anything else.
 * A success and a what of 66 both reload APPRankingActivity's static webView when it exists.
 * Toasts use BaseActivity.currentActivity as their context.
 */
package com.torvano.benben.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.torvano.benben.domain.PayResult;

final class PayResultHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			PayResult payResult = new PayResult((String) msg.obj);
			String resultStatus = payResult.getResultStatus();
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(BaseActivity.currentActivity, "支付成功", Toast.LENGTH_SHORT).show();
				if (APPRankingActivity.webView!=null) {
					APPRankingActivity.webView.reload();
				}
			} else {
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(BaseActivity.currentActivity, "支付结果确认中", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(BaseActivity.currentActivity, "支付失败", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
		case 66:
			if (APPRankingActivity.webView!=null) {
				APPRankingActivity.webView.reload();
			}
			break;
		default:
			break;
		}
	}
};

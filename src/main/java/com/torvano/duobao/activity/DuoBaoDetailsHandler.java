/*
 * Handles messages with what 1 that carry a response string: an empty response shows a no-data
 * toast, otherwise the string is parsed as JSON and its result field read; other what values are
 * ignored.
 */
package com.torvano.duobao.activity;

import android.os.Handler;
import android.os.Message;

import com.torvano.benben.activity.BaseActivity;
import com.torvano.benben.utils.AppUtils;

import org.json.JSONObject;

class DuoBaoDetailsHandler extends Handler {
	final DuoBaoDetailsActivity activity;

	DuoBaoDetailsHandler(DuoBaoDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The cast sits inside a try, so a non-String obj is caught, its stack trace printed
			// and handling ends.
			String response = "";
			try {
				response = (String) msg.obj;
				if (!AppUtils.isNotEmpty(response)) {
					AppUtils.showToast(BaseActivity.currentActivity, "没有数据");
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
			try {
				JSONObject jsonObj = new JSONObject(response);
				String result = jsonObj.getString("result");
				if (result.equals("ok")) {

				}
			} catch (Exception e) {
				// an unparsable response is ignored
			}
			break;
		}
	}
}

/*
 * Handles the server's reply to the final advance submission. After closing the progress dialog, a
 * result of ok shows the returned residue as the new balance and toasts success; any other result
 * toasts datas.errorText. Empty or null bodies and HTTP failures are reported by fixed toasts.
 */
package com.torvano.benben.activity;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.text.TextUtils;

import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AdvanceSubmitCallback extends RequestCallBack<String> {
   final AdvanceActivity activity;
	public AdvanceSubmitCallback(AdvanceActivity activity) {		
		this.activity = activity;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		SystemClock.sleep(500);
		String jsonString = responseInfo.result;
		AppUtils.log("--11==最后提交的结果===" + jsonString);
		// An empty body or the text null stops here, before any JSON parsing, so the balance view
		// keeps its old value.
		if (TextUtils.isEmpty(jsonString) || "null".equals(jsonString)) {

			if (activity.progressDialog != null) {
				if (activity.progressDialog.isShowing()) {
					activity.progressDialog.dismiss();
				}
			}
			AppUtils.showToast(activity.activity, "服务端没有数据返回");
			return;
		} else {
			if (activity.progressDialog != null) {
				if (activity.progressDialog.isShowing()) {
					activity.progressDialog.dismiss();
				}
			}
		}
		try {
			JSONObject jo = new JSONObject(jsonString);
			String result = jo.getString("result");
			if (result.equals("ok")) {
				JSONObject datas = jo.getJSONObject("datas");
				String residue = datas.getString("residue");
				// The balance is the yen sign followed by the residue string exactly as sent, e.g.
				// 120.50 becomes ￥120.50.
				activity.balanceView.setText("￥"+residue);
				AppUtils.showToast(activity.activity, "提交成功");
			} else {
				JSONObject datas = jo.getJSONObject("datas");
				String error = datas.getString("errorText");
				AppUtils.showToast(activity.activity, error + "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		SystemClock.sleep(500);
		if (activity.progressDialog != null) {
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
		}
		AppUtils.showToast(activity.activity, "服务器繁忙,请稍候再试");
	}
}

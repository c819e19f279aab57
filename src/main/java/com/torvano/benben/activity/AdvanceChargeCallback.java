/*
 * Handles the server's reply to a fee request for AdvanceActivity. It first closes the activity's
 * progress dialog. On a result of ok it reads the charge from datas and passes the fee and the net
 * amount to showFeeConfirmDialog; any other result shows the server's errorText. Empty bodies, the
 * literal text null and HTTP failures each end in a fixed toast.
 */
package com.torvano.benben.activity;

import android.os.SystemClock;
import android.text.TextUtils;

import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AdvanceChargeCallback extends RequestCallBack<String> {
   final AdvanceActivity activity;
	 AdvanceChargeCallback(AdvanceActivity activity) {		
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		SystemClock.sleep(500);
		String jsonString = responseInfo.result;
		AppUtils.log("--11==手续费===" + jsonString);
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
				String fee = datas.getString("charge");
				// A missing or null charge counts as a zero fee, so the whole amount is shown as
				// the net, e.g. amount 100 gives fee 0 and net 100.0.
				double yuanshi = Double.parseDouble(activity.amount);
				if (TextUtils.isEmpty(fee) || "null".equals(fee)) {
					
					activity.showFeeConfirmDialog("0", yuanshi+"");
					return;
				}
				// The net is the requested amount minus the fee, e.g. amount 100 and charge 2.5
				// give 97.5, which is passed on as the string 97.5.
				double SJ = Double.parseDouble(activity.amount) - Double.parseDouble(fee);
				activity.showFeeConfirmDialog(fee, SJ+"");
			} else {
				JSONObject datas = jo.getJSONObject("datas");
				String error = datas.getString("errorText");
				AppUtils.showToast(activity.activity, error + "");
			}
		} catch (JSONException e) {
			// A malformed body or a missing key only prints a stack trace; the dialog is already
			// closed by now, but no toast appears.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		SystemClock.sleep(500);
		AppUtils.showToast(activity.activity, "服务器繁忙,请稍候再试");
		if (activity.progressDialog != null) {
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
		}
	}
}

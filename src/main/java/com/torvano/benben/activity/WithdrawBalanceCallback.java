/*
 * Loads the withdrawable balance. An "ok" reply sets the activity's total and minimum from datas,
 * stores the total in the shared UserSession and shows it. Any other result shows the total the
 * activity already held. An empty or "null" reply, or a failed request, shows a toast.
 */
package com.torvano.benben.activity;

import android.text.TextUtils;

import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class WithdrawBalanceCallback extends RequestCallBack<String> {
	final ExtendActivity activity;
	WithdrawBalanceCallback(ExtendActivity activity){
		this.activity= activity;
	}
	public void onSuccess(ResponseInfo<String> arg0) {
		String result = arg0.result;
		AppUtils.log("--11==提现余额===" + result);

		if (!TextUtils.isEmpty(result) && !"null".equals(result)) {
			try {
				JSONObject obj = new JSONObject(result);
				String balanceStr = obj.getString("result");
				if (balanceStr.equals("ok")) {
					JSONObject balanceObj = obj.getJSONObject("datas");
					activity.withdrawTotal = balanceObj.getString("total");// 可申请金额
					activity.withdrawMin = balanceObj.getString("min");// 最少申请金额
					UserSession.getInstance().setWithdrawTotal(activity.withdrawTotal);
					activity.balanceText.setText(activity.withdrawTotal);
				} else {
					// Redisplays the total already held on the activity, unchanged by this reply.
					activity.balanceText.setText(activity.withdrawTotal);
				}
			} catch (JSONException e) {
				// Missing keys or malformed JSON end here, leaving the shown balance text as it
				// was.
				e.printStackTrace();
			}
		} else {
			AppUtils.showToast(activity.context, "服务端没有数据返回");
		}

	}

	public void onFailure(HttpException arg0, String arg1) {
		AppUtils.showToast(activity.context, "服务器繁忙,请稍候再试");
	}
}

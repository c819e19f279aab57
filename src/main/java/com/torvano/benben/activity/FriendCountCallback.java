/*
 * Handles the reply for the user's ally count. A non-empty reply other than the text "null" goes
 * to showAllyCount. An empty reply or a failed request dismisses the loading dialog if it is
 * showing and shows a toast.
 */
package com.torvano.benben.activity;

import android.os.SystemClock;
import android.text.TextUtils;

import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FriendCountCallback extends RequestCallBack<String> {
	final ExtendActivity activity;
	FriendCountCallback(ExtendActivity activity){
		this.activity= activity;
	}
	public void onFailure(HttpException arg0, String arg1) {
		// Both callbacks first pause the calling thread for one second before touching the dialog.
		SystemClock.sleep(1000);
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		AppUtils.showToast(activity.context, "服务器繁忙,请稍候再试!");

	}

	public void onSuccess(ResponseInfo<String> arg0) {
		SystemClock.sleep(1000);
		String results = arg0.result;
		AppUtils.log("--11==我的盟友数量===" + results);
		if (!TextUtils.isEmpty(results) && !"null".equals(results)) {
			activity.showAllyCount(results);
		} else {
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			AppUtils.showToast(activity.context, "服务端没有数据返回");
		}
	}
}

/*
 * Callback for the login request. An HTTP failure dismisses the progress dialog and toasts a
 * network error; a non-empty body goes to the activity's handleLoginResponse.
 */
package com.torvano.benben.activity;

import android.text.TextUtils;

import com.torvano.benben.R;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class LoginResultCallback extends RequestCallBack<String> {

	final LoginActivity activity;
	LoginResultCallback(LoginActivity callActivity) {
		this.activity=callActivity;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		//请求错误
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		AppUtils.showToast(activity, activity.getResources().getString(R.string.net_request_error));
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		String result = response.result;
		// An empty body is ignored, and the progress dialog is not dismissed on that path.
		if (!TextUtils.isEmpty(result)) {
			activity.handleLoginResponse(result);
		}
	}
	
}

/*
 * Closes the activity's progress dialog whatever the outcome, then passes the raw reply to
 * handleSaveResponse, or shows a busy toast on failure.
 */
package com.torvano.benben.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.torvano.benben.utils.AppUtils;

/**
 * 保存个人资料的请求回调, 结果交给handleSaveResponse
 */
class ProfileUploadCallback extends RequestCallBack<String> {

	final UserProfileSettingActivity2 activity;

	ProfileUploadCallback(UserProfileSettingActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		dismiss();
		activity.handleSaveResponse(responseInfo.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		dismiss();
		AppUtils.showToast(activity, "服务器繁忙,请稍候再试");
	}

	/**
	 * The dialog may be null or already closed.
	 */
	private void dismiss() {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
}

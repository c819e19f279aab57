/*
 * Receives the contact search reply for the add-contact screen, passing any non-null body, even an
 * empty one, to showSearchResult, and answers a failed request with a server-busy toast.
 */
package com.torvano.benben.activity;

import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class AddContactCallback extends RequestCallBack<String> {

	/**
	 * 持有者
	 */
	final AddContactActivity activity;


	AddContactCallback(AddContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		AppUtils.showToast(BaseActivity.currentActivity, "服务器繁忙,请稍候再试!");
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		String result = arg0.result;
		if (result != null) {
			activity.showSearchResult(result);
		}
	}

}

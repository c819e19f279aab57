/*
 * Completion handler for the registration request. A failure dismisses the progress dialog if it
 * is showing and shows the registration-failed string. A non-empty reply is handed to
 * RegisterActivity.handleRegisterResponse for parsing.
 */
package com.torvano.benben.activity;

import android.text.TextUtils;

import com.torvano.benben.R;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class RegisterCallback  extends RequestCallBack<String> {
    final RegisterActivity activity;
    RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException exception, String s) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        AppUtils.showToast(activity,activity.getResources().getString(R.string.Registration_failed));
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String jsString = responseInfo.result;
        // An empty reply does nothing here and leaves the progress dialog as it is.
        if (!TextUtils.isEmpty(jsString)) {
            activity.handleRegisterResponse(jsString);
        }
    }
}

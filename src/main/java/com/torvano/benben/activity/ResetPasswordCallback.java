package com.torvano.benben.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Receives the password reset HTTP reply. On success the raw body is logged and handed to the
 * activity's handleResetResponse. On failure the error is only logged and printed, and the screen
 * stays as it was.
 */
class ResetPasswordCallback extends RequestCallBack<String> {

    final ResetPasswordActivity resetActivity;

    ResetPasswordCallback(ResetPasswordActivity activity) {
        this.resetActivity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        String json = info.result;
        Log.e("---------", json);
        resetActivity.handleResetResponse(json);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.e("resetpwd", "失败了");
        error.printStackTrace();
    }
}

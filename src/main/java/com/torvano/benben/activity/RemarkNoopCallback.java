/*
 * Request callback for RemarkActivity that ignores both outcomes. Failures are dropped, and the
 * reply text is read into a local variable that is never used, so no view or activity state
 * changes whatever the server answers.
 */
package com.torvano.benben.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class RemarkNoopCallback extends RequestCallBack<String> {
    final RemarkActivity activity;
    RemarkNoopCallback(RemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String respnseText = responseInfo.result;
    }
}

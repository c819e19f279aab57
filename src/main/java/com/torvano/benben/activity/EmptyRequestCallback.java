/*
 * Request callback that discards both the response and any failure, for requests whose outcome the
 * caller does not use.
 */
package com.torvano.benben.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class EmptyRequestCallback extends RequestCallBack<String> {
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
    }

    @Override
    public void onFailure(HttpException e, String s) {
    }
}

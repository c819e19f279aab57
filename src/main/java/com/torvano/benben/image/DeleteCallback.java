/*
 * Receives the response of the delete request sent by FriendsCircleAdapter.deleteDynamic and only
 * logs it at error level: the raw response body on success, a fixed failure message otherwise.
 */
package com.torvano.benben.image;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class DeleteCallback extends RequestCallBack<String> {
    final FriendsCircleAdapter adapter;

    DeleteCallback(FriendsCircleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Log.e("删除朋友圈动态的结果是:",responseInfo.result);

    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.e("删除朋友圈动态的结果是:","失败了");

    }
}

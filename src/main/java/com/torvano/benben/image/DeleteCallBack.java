/*
 * Logs the server's reply to a delete request from FriendsCircleAdapter2.deleteDynamic, or a
 * failure line. The row was already removed by DeleteConfirmListener2, so neither result changes
 * what is shown.
 */
package com.torvano.benben.image;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class DeleteCallBack extends RequestCallBack<String> {
    final FriendsCircleAdapter2 adapter;

    DeleteCallBack(FriendsCircleAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.e("删除朋友圈动态的结果是:", "失败了");
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {

        Log.e("删除朋友圈动态的结果是:", response.result);
    }
}

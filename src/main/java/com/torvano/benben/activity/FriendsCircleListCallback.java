/*
 * Network callback for the friends-circle list request. Both outcomes first dismiss the loading
 * dialog if it is showing. A JSON body whose result is "ok" is handed as the raw string to
 * activity.loadDynamics. Any other result, or an HTTP failure, stops the list's refresh and
 * load-more indicators, shows a toast and calls refreshEmptyState.
 */
package com.torvano.benben.activity;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友圈列表网络请求回调
 */
class FriendsCircleListCallback extends RequestCallBack<String> {

    final FriendsCircleActivity activity;

    FriendsCircleListCallback(FriendsCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The null check lets the callback run even when no dialog was ever created.
        if(activity.loadingDialog != null && activity.loadingDialog.isShowing()){
            activity.loadingDialog.dismiss();
        }

        //解析成功回调的数据
        String jsonResult = responseInfo.result;
        Log.e("jsonResult------------", jsonResult);

        // A body that isn't JSON or has no result key is only logged, and the refresh indicators
        // keep running.
        try {
            JSONObject json = new JSONObject(jsonResult);
            String result = json.getString("result");
            if (result.equals("ok")) {
                activity.loadDynamics(jsonResult);
            } else {
                activity.dynamicListView.stopRefresh();
                activity.dynamicListView.stopLoadMore();
                Toast.makeText(BaseActivity.currentActivity, "没有更多数据了", Toast.LENGTH_SHORT)
                        .show();
                activity.refreshEmptyState();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(HttpException e, String s) {

        if(activity.loadingDialog != null && activity.loadingDialog.isShowing()){
            activity.loadingDialog.dismiss();
        }
        activity.dynamicListView.stopRefresh();
        activity.dynamicListView.stopLoadMore();

        Toast.makeText(BaseActivity.currentActivity, "连接服务器失败", Toast.LENGTH_SHORT).show();
        activity.refreshEmptyState();
    }
}

/*
 * Handles the category list reply for the shop sort screen. Both outcomes first dismiss any
 * loading dialog still shown. Success logs the raw body and hands it to parseSortList, while
 * failure shows a timeout toast on the activity's activity field.
 */
package com.torvano.benben.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.torvano.benben.utils.AppUtils;

class ShopSortCallback extends RequestCallBack<String> {

    final ShopSortActivity shopSortActivity;

    ShopSortCallback(ShopSortActivity activity) {
        shopSortActivity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        if (shopSortActivity.loadingDialog != null && shopSortActivity.loadingDialog.isShowing()) {
            shopSortActivity.loadingDialog.dismiss();
        }
        String jsonStr = info.result;
        Log.e("分类的图片", jsonStr);
        // No result check happens here, so parseSortList receives every successful body as it is.
        shopSortActivity.parseSortList(jsonStr);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (shopSortActivity.loadingDialog != null && shopSortActivity.loadingDialog.isShowing()) {
            shopSortActivity.loadingDialog.dismiss();
        }
        AppUtils.showToast(shopSortActivity.activity, "连接服务器超时，请稍后重试");
    }
}

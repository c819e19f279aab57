/*
 * Handles the search results reply. Whatever the outcome, any loading dialog still shown is
 * dismissed first. A successful body is parsed as JSON and passed whole to parseSearchResult only
 * when result equals ok; any other value is just logged as no results.
 */
package com.torvano.benben.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SearchGoodShowCallback extends RequestCallBack<String> {

    final SearchGoodShowActivity searchShowActivity;

    SearchGoodShowCallback(SearchGoodShowActivity activity) {
        this.searchShowActivity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        // Checking for null and isShowing lets this run even when the dialog was never created or
        // is already closed.
        if (searchShowActivity.loadingDialog != null
                && searchShowActivity.loadingDialog.isShowing()) {
            searchShowActivity.loadingDialog.dismiss();
        }
        String responseInfo = info.result;
        try {
            JSONObject jsonObject = new JSONObject(responseInfo);
            // A body that is not JSON, or that lacks result, throws here and is only printed.
            String result = jsonObject.getString("result");
            if (result.equals("ok")) {
                searchShowActivity.parseSearchResult(responseInfo);
            } else {
                Log.e("暂无搜索结果", "暂无搜索结果");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (searchShowActivity.loadingDialog != null
                && searchShowActivity.loadingDialog.isShowing()) {
            searchShowActivity.loadingDialog.dismiss();
        }
    }
}

/*
 * Handles the reply to saving a friend's remark. An ok result whose datas.result is success shows
 * a toast, returns activity.remarkText to the caller as the remarks extra with RESULT_OK, and
 * finishes. An ok result with any other datas.result shows a failure toast and finishes without
 * setting a result. A non-ok top-level result or malformed JSON leaves the activity open with no
 * message.
 */
package com.torvano.benben.activity;

import android.app.Activity;
import android.content.Intent;

import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class RemarkSaveCallback extends RequestCallBack<String> {
    final RemarkActivity activity;
    RemarkSaveCallback(RemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        AppUtils.showToast(BaseActivity.currentActivity, "网络出了点问题,请稍后再试!");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String jsonResult = (String) responseInfo.result;
        AppUtils.log("RemarkActivity--------jsonResult------->" + jsonResult);
        JSONObject jb = null;
        try {
            jb = new JSONObject(jsonResult);
            // The top-level result field carries the request status, while datas.result carries
            // the outcome of the save itself.
            String error = jb.getString("result");
            if ("ok".equals(error)) {
                JSONObject json = jb.getJSONObject("datas");
                String result = json.getString("result");
                if ("success".equals(result)) {
                    AppUtils.showToast(BaseActivity.currentActivity, "修改备注成功");
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("remarks", activity.remarkText));
                    activity.finish();

                } else {
                    AppUtils.showToast(BaseActivity.currentActivity, "修改备注失败");
                    activity.finish();
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}

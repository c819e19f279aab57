/*
 * Callback for the SMS invitation request. Both outcomes first pause for half a second and then
 * dismiss the loading dialog. An "ok" result reads content and url from datas, turns missing or
 * literal "null" values into empty strings, and passes them to activity.bindFriendList. An error
 * result shows datas.errorText, and an HTTP failure shows a busy-server toast.
 */
package com.torvano.benben.activity;

import android.os.SystemClock;
import android.text.TextUtils;

import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信邀请回调
 */
class InviteSmsCallback extends RequestCallBack<String> {
    final InviteFriendsActivity activity;

    InviteSmsCallback(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // sleep blocks the thread running the callback for 500 ms before any handling begins.
        SystemClock.sleep(500);
        // loadingDialog is used without a null check, so it must exist before the request is sent.
        activity.loadingDialog.dismiss();
        String result = responseInfo.result;
        AppUtils.log("--11-InviteFriendsActivity==onSuccess=短信邀请==" + result);
        // An empty or "null" body is only logged, and the user sees no message.
        if (!TextUtils.isEmpty(result) && !"null".equals(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String isSucess = jsonObject.getString("result");
                if (isSucess.equals("ok")) {
                    // 服务器返回有数据,绑定数据
                    JSONObject datas = jsonObject.getJSONObject("datas");
                    String content = datas.getString("content");
                    String url = datas.getString("url");

                    // After this normalization bindFriendList never receives null or the text
                    // "null" for either value.
                    if (TextUtils.isEmpty(content) || "null".equals(content)) {
                        content = "";
                    }
                    if (TextUtils.isEmpty(url) || "null".equals(url)) {
                        url = "";
                    }
                    activity.bindFriendList(content, url);
                } else {
                    // 服务器返回错误提示,在此显示
                    JSONObject datas = jsonObject.getJSONObject("datas");
                    String errorText = datas.getString("errorText");
                    AppUtils.log("--11-InviteFriendsActivity==onSuccess==errorText:" + errorText);
                    AppUtils.showToast(BaseActivity.currentActivity, errorText);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.log("--11-InviteFriendsActivity==onSuccess=服务器返回数据为null");
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        SystemClock.sleep(500);
        activity.loadingDialog.dismiss();
        AppUtils.showToast(activity.self, "服务器繁忙,请稍候再试");
        AppUtils.log("--11-InviteFriendsActivity==onFailure=短信邀请==error:" + e + "==msg:" + s);
    }
}

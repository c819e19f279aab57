/*
 * Network callback for a friend's profile request. A body with result "ok" is copied field by
 * field from datas into a FriendsProfileBean. The bean is posted to the activity's handler as
 * message 1, which fills the profile views. An error result shows datas.errorText as a toast. An
 * empty body, the literal text "null" or an HTTP failure each show a fixed toast.
 */
package com.torvano.benben.activity;

import android.os.Message;
import android.text.TextUtils;

import com.torvano.benben.domain.FriendsProfileBean;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求回调
 */
class FriendsProfileCallback extends RequestCallBack<String> {

    final FriendsProfileActivity2 activity;

    FriendsProfileCallback(FriendsProfileActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String json = responseInfo.result;
        // TextUtils.isEmpty covers both null and "", and the literal text "null" is treated the
        // same way as no data.
        if (!TextUtils.isEmpty(json) && !"null".equals(json)) {
            // If the body isn't JSON or lacks the result key, the exception is caught before any
            // dismiss call, so the loading dialog stays on screen.
            try {
                JSONObject jsonObject = new JSONObject(json);
                String result = jsonObject.getString("result");
                if (result.equals("ok")) {
                    if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                        activity.loadingDialog.dismiss();
                    }
                    FriendsProfileBean bean = new FriendsProfileBean();
                    // getString throws if any of these keys is missing, which abandons the whole
                    // profile; a JSON null value comes through as the text "null", which the
                    // handler skips.
                    JSONObject datas = jsonObject.getJSONObject("datas");
                    bean.setMember_id(datas.getString("member_id"));
                    bean.setMember_name(datas.getString("member_name"));
                    bean.setMember_nickname(datas.getString("member_nickname"));
                    bean.setMember_signature(datas.getString("member_signature"));
                    bean.setMember_avatar(datas.getString("member_avatar"));
                    bean.setMember_sex(datas.getString("member_sex"));
                    bean.setMember_constellation(datas.getString("member_constellation"));
                    bean.setMember_birthday(datas.getString("member_birthday"));
                    bean.setMember_areainfo(datas.getString("member_areainfo"));
                    bean.setMember_bgwall(datas.getString("member_bgwall"));
                    bean.setRemarks(datas.getString("remarks"));

                    Message msg = Message.obtain();
                    msg.obj = bean;
                    msg.what = 1;
                    // The view updates run in the handler's handleMessage on its looper thread,
                    // not inside this callback.
                    activity.handler.sendMessage(msg);
                } else {
                    if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                        activity.loadingDialog.dismiss();
                    }
                    JSONObject error = jsonObject.getJSONObject("datas");
                    String errorText = error.getString("errorText");
                    AppUtils.showToast(activity, errorText);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            AppUtils.showToast(activity.context, "服务端没有数据返回");
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        AppUtils.showToast(activity, "服务器繁忙,请稍候再试!");
    }
}

/*
 * Handles the referrer lookup reply for ReferrerActivity. Every reply first pauses one second and
 * dismisses the progress dialog. An ok reply is parsed with Gson into the bean that matches
 * activity.referType and posted to the handler as what 0 or 1. Any other result shows the contact
 * layout and the server's errorText. Empty bodies and network failures end with a toast and change
 * no layout.
 */
package com.torvano.benben.activity;

import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.torvano.benben.domain.MyReferrerBean;
import com.torvano.benben.domain.MyStoreReferrerBean;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ReferrerListCallback extends RequestCallBack<String> {
    final ReferrerActivity activity;
    ReferrerListCallback(ReferrerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {

        // Blocks the calling thread for 1000 ms before any handling, so the dialog stays up for at
        // least that long after the reply arrives.
        SystemClock.sleep(1000);

        String jsString = (String) responseInfo.result;

        AppUtils.log("--11==ReferrerActivity=jsString"+jsString);

        // An empty body or the literal text null counts as no data.
        if (TextUtils.isEmpty(jsString) || "null".equals(jsString)) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            AppUtils.showToast(activity.activity, "服务器没有相关数据");
        } else {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            // 解析json数据
            try {
                JSONObject jsonObj = new JSONObject(jsString);

                String result = jsonObj.getString("result");

                if (result.equals("ok")) {

                    Gson gson = new Gson();

                    // Gson parses the same JSON text a second time into a typed bean. A referType
                    // other than common_refer or store_refer posts nothing at all.
                    if (activity.referType.equals("common_refer")) {
                        MyReferrerBean myReferrerBean = gson.fromJson(jsString, MyReferrerBean.class);

                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = myReferrerBean.datas;
                        activity.handler.sendMessage(message);
                    } else if (activity.referType.equals("store_refer")) {
                        MyStoreReferrerBean myStoreReferrerBean = gson.fromJson(jsString, MyStoreReferrerBean.class);
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = myStoreReferrerBean.datas;
                        activity.handler.sendMessage(message);

                    }

                } else {
                    // Any result other than ok shows contactLayout alone, then reads
                    // datas.errorText for the toast.
                    activity.avatarLayout.setVisibility(View.GONE);
                    activity.contactLayout.setVisibility(View.VISIBLE);
                    activity.infoLayout.setVisibility(View.GONE);

                    JSONObject json = jsonObj.getJSONObject("datas");
                    String errorText = json.getString("errorText");
                    AppUtils.showToast(activity.activity, errorText);
                }
            } catch (JSONException e) {
                // A malformed body or a missing key is only printed, after the dialog has already
                // been dismissed.
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {

        // The same one-second pause as in onSuccess happens before the failure toast.
        SystemClock.sleep(1000);

        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        AppUtils.showToast(activity.activity, "服务器繁忙,请稍候再试!");
    }
}

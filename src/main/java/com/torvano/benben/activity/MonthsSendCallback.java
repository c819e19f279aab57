/*
 * Handles a reply for SigninActivity whose datas list is handed to showMonthsPopup. After a
 * half-second pause it closes the progress dialog. On result "ok" it maps the whole body with Gson
 * onto MonthsSendBean and passes on its datas list. Otherwise it shows errorText, and an empty or
 * "null" body gets a no-data toast. Network failures close the dialog and show a busy-server
 * toast.
 */
package com.torvano.benben.activity;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.torvano.benben.domain.MonthsSendBean;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class MonthsSendCallback extends RequestCallBack<String> {
    final SigninActivity signinActivity;

    MonthsSendCallback(SigninActivity signinActivity) {this.signinActivity = signinActivity;}

    @Override
    public void onSuccess( ResponseInfo<String> responseInfo ) {
        // The 500 ms pause comes before the dialog is dismissed and before any toast appears.
        SystemClock.sleep(500);
        String jstring = responseInfo.result;
        AppUtils.log("--11==SigninActivity=go2sign=onSuccess=jstring:" + jstring);
        if (signinActivity.progressDialog != null && signinActivity.progressDialog.isShowing()) {
            signinActivity.progressDialog.dismiss();
        }
        // TextUtils.isEmpty covers both null and an empty string, and the literal text "null" is
        // treated the same way.
        if (TextUtils.isEmpty(jstring) || jstring.equals("null")) {
            AppUtils.showToast(signinActivity, "服务端没有数据");
            return;
        }
        try {
            JSONObject json = new JSONObject(jstring);
            String result = json.getString("result");
            // getString throws when result is missing, so result is non-null here and calling
            // equals on it cannot fail.
            if (result.equals("ok")) {
                Gson gson = new Gson();
                // Gson reads the whole body, so the bean's datas field has to match the reply's
                // datas array.
                MonthsSendBean bean = gson.fromJson(jstring, MonthsSendBean.class);
                List<MonthsSendBean.MonthsSendDatas> sendDatas = bean.datas;
                signinActivity.showMonthsPopup(sendDatas);
            } else {
                // If datas or errorText is missing, the code ends in the catch, so the user sees
                // no message.
                JSONObject datas = json.getJSONObject("datas");
                String errorText = datas.getString("errorText");
                AppUtils.showToast(signinActivity, errorText);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure( HttpException e, String s ) {
        SystemClock.sleep(500);
        if (signinActivity.progressDialog != null && signinActivity.progressDialog.isShowing()) {
            signinActivity.progressDialog.dismiss();
        }
        AppUtils.showToast(signinActivity, "服务器繁忙,请稍候再试");
    }
}

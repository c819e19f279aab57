/*
 * Handles the reply to a sign-in request from SigninActivity. It first closes the progress dialog.
 * On result "ok" it marks the activity as signed today and shows a success toast. Any other result
 * still sets the button label to the signed text and shows the server's errorText. Empty replies
 * and network failures produce only toasts.
 */
package com.torvano.benben.activity;

import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SignInCallback extends RequestCallBack<String> {
    final SigninActivity signinActivity;

    SignInCallback(SigninActivity signinActivity) {this.signinActivity = signinActivity;}

    @Override
    public void onSuccess( ResponseInfo<String> responseInfo ) {
        String jstring = responseInfo.result;
        AppUtils.log("--11==SigninActivity=go2sign=onSuccess=jstring:" + jstring);
        if (signinActivity.progressDialog != null && signinActivity.progressDialog.isShowing()) {
            signinActivity.progressDialog.dismiss();
        }
        // Null, an empty string and the text "null" all mean no data. In that case the button
        // label and isSignedToday are left as they were.
        if (jstring == null || "".equals(jstring) || "null".equals(jstring)) {
            AppUtils.showToast(signinActivity, "服务端没有数据");
            return;
        }
        try {
            JSONObject json = new JSONObject(jstring);
            String result = json.getString("result");
            if (result.equals("ok")) {
                signinActivity.signButton.setText("已签到   √");
                // isSignedToday is set only on "ok", but the label shows signed in on both branches.
                signinActivity.isSignedToday = true;
                AppUtils.showToast(signinActivity, "签到成功");
            } else {
                signinActivity.signButton.setText("已签到   √");
                //今天已签到
                JSONObject datas_json = json.getJSONObject("datas");
                // If datas or errorText is missing, the code throws into the catch after the label
                // has already been changed.
                String errorText = datas_json.getString("errorText");
                AppUtils.showToast(signinActivity, errorText);
                AppUtils.log("--11==SigninActivity=go2sign=onSuccess=errorText:" + errorText);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure( HttpException e, String s ) {
        // On failure the toast is shown before the dialog is dismissed. Neither the label nor the
        // flag is changed.
        AppUtils.showToast(signinActivity,"服务器繁忙,请稍候再试");
        if (signinActivity.progressDialog != null && signinActivity.progressDialog.isShowing()) {
            signinActivity.progressDialog.dismiss();
        }
    }
}

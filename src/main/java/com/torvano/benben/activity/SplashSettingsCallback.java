/*
 * Stores three settings strings from the server reply in the UserSession singleton for later
 * screens: set_mottoes, set_platform and set_shop. They are written only when result is "ok".
 * Parse errors are printed and the failure callback does nothing, so values stored earlier remain.
 */
package com.torvano.benben.activity;

import com.torvano.benben.utils.UserSession;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SplashSettingsCallback extends RequestCallBack<String> {
    final SplashActivity splashActivity;

    SplashSettingsCallback( SplashActivity splashActivity ) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onSuccess( ResponseInfo<String> responseInfo ) {

        String jsString = responseInfo.result;
        // 缓存各类配置信息到本地
        try {
            // A malformed body throws JSONException here, which is caught and printed, and no
            // setter runs.
            JSONObject json = new JSONObject(jsString);
            String result_string = json.getString("result");
            if ("ok".equals(result_string)) {
                JSONObject datas = json.getJSONObject("datas");
                // All three getString calls run before any setter, so a missing key throws before
                // anything is written and the session is never partly updated.
                String set_mottoes = datas.getString("set_mottoes");//获取格言
                String set_platform = datas.getString("set_platform");//获取服务电话等
                String set_shop = datas.getString("set_shop");//获取商城偏好等
                UserSession mUserSession = UserSession.getInstance();
                mUserSession.setMottoes(set_mottoes);
                mUserSession.setPlatform(set_platform);
                mUserSession.setShop(set_shop);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure( HttpException e, String strMsg ) {
    }
}

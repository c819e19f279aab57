/*
 * Caches the store configuration reply for SplashActivity. On result "ok" it reads the bottom and
 * top advertisement image URLs and starts AdvImageSaveThread to download and save both. It also
 * writes both URLs to the UserSession singleton. Failures are only logged, so values stored
 * earlier stay.
 */
package com.torvano.benben.activity;

import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SplashConfigCallback extends RequestCallBack<String> {
    /**
     * AdvImageSaveThread reads this field to get the context for saving images.
     */
    final SplashActivity splashActivity;

    SplashConfigCallback( SplashActivity splashActivity ) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onFailure( HttpException e, String strMsg ) {
        AppUtils.log("网络出了点小状况,请稍后再试!");
    }

    @Override
    public void onSuccess( ResponseInfo<String> responseInfo ) {
        // A malformed body throws JSONException, which is caught and printed, and the session is
        // left unchanged.
        String jsString = responseInfo.result;
        // 缓存商城配置信息到本地
        try {
            JSONObject json = new JSONObject(jsString);
            String result_string = json.getString("result");
            if ("ok".equals(result_string)) {
                JSONObject datas = json.getJSONObject("datas");
                String store_phone_adv_bottom = datas.getString("store_phone_adv_bottom");//底部广告
                String store_phone_adv_top = datas.getString("store_phone_adv_top");//顶部广告

                // 缓存本地
                new AdvImageSaveThread(this, store_phone_adv_bottom, store_phone_adv_top).start();

                UserSession mUserSession = UserSession.getInstance();
                mUserSession.setStorePhoneAdvBottom(store_phone_adv_bottom);
                mUserSession.setStorePhoneAdvTop(store_phone_adv_top);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

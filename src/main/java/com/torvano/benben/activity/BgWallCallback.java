/*
 * Handles the reply to a background-wall request. When the result is ok and datas.member_bgwall
 * names a file, that name becomes a full URL, which is stored on the activity, cached under
 * cacheKey and downloaded. An empty file name restores the default banner instead. Any other
 * result shows the server's errorText, and a malformed body is only printed.
 */
package com.torvano.benben.activity;

import android.text.TextUtils;

import com.torvano.benben.R;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class BgWallCallback extends RequestCallBack<String> {
    final ReferrerActivity activity;
    /**
     * Passed unchanged to userDataStore.saveBgWallUrl as the key the URL is saved under.
     */
    final String cacheKey;
    BgWallCallback(ReferrerActivity activity, String cacheKey) {
        this.activity = activity;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onFailure(HttpException exception, String s) {
        AppUtils.showToast(activity.activity, "请求失败!");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String bgWallResponseText = responseInfo.result;
        JSONObject bgWallJsonObject;
        try {
            // A body holding the literal text null is treated the same as an empty one and stops
            // here with a toast.
            if (bgWallResponseText == null || bgWallResponseText.equals("") || bgWallResponseText.equals("null")){
                AppUtils.showToast(activity.activity, "没有数据");
                return;
            }
            AppUtils.log("--11==initBgWall=="+bgWallResponseText);
            bgWallJsonObject = new JSONObject(bgWallResponseText);
            String result = bgWallJsonObject.getString("result");
            if ("ok".equals(result)) {
                JSONObject json = bgWallJsonObject.getJSONObject("datas");
                String bgWallUrl = json.getString("member_bgwall");

                if (!TextUtils.isEmpty(bgWallUrl) && !"null".equals(bgWallUrl)) {
                    // The file name is appended to a fixed upload folder; for example, a
                    // member_bgwall of bg1.jpg becomes that folder followed by bg1.jpg.
                    activity.backgroundUrl = "http://www.app.example/data/upload/mobile/userbgwall/" + bgWallUrl;
                    activity.userDataStore.saveBgWallUrl(activity.backgroundUrl, cacheKey);
                    AppUtils.log("--11----initBgWall---5------bgWallUrl:"+activity.backgroundUrl);
                    activity.downloadBackground(activity.backgroundUrl);
                } else {
                    activity.coverImage.setImageResource(R.drawable.ic_banner);
                }

            } else {
                AppUtils.showToast(activity.activity, bgWallJsonObject.getJSONObject("datas").getString("errorText"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Handles the server reply that names the user's background-wall file. A reply of "ok" with an
 * empty or "null" file name falls back to the bundled default background. Any other name is joined
 * to a fixed upload directory URL. That URL is saved for this userId and then passed to
 * downloadBackground. Non-ok replies show the server's errorText.
 */
package com.torvano.benben.activity;

import com.torvano.benben.R;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class BgWallCallBack extends RequestCallBack<String> {
    private final UserProfileActivity2 activity;
    /**
     * The user id under which the resolved background URL is stored.
     */
    private final String userId;

    BgWallCallBack(UserProfileActivity2 activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        AppUtils.showToast(activity, "服务器繁忙,请稍候再试!");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        JSONObject object = null;
        String result = responseInfo.result;
        try {

            // A missing body, an empty body or the literal text "null" counts as no data, and the
            // user is told so.
            if (result == null || result.equals("") || result.equals("null")) {
                AppUtils.showToast(activity, "没有数据");
                return;
            }

            object = new JSONObject(result);
            String resultFlag = object.getString("result");
            if ("ok".equals(resultFlag)) {
                JSONObject datasObj = object.getJSONObject("datas");
                activity.bgFileName = datasObj.getString("member_bgwall");
                // The server may send the file name as an empty string or as the text "null". Both
                // keep the default background and stop before any URL is built.
                if (activity.bgFileName == null || "".equals(activity.bgFileName) || "null".equals(activity.bgFileName)) {
                    // 如果没有背景墙则加载默认背景
                    activity.headerLayout.setBackgroundResource(R.drawable.center_mybg);
                    return;
                }
                activity.bgUrl = "http://www.appserver.example/data/upload/mobile/userbgwall/" + activity.bgFileName;
                // The URL is stored before the download starts, so it is kept even if the download
                // later fails.
                activity.dataManager.saveBackgroundUrl(activity.bgUrl, userId);
                activity.downloadBackground(activity.bgUrl);

            } else {
                // On failure the reply is expected to carry datas.errorText. A missing key throws
                // JSONException, which is only printed.
                JSONObject errorObject = object.getJSONObject("datas");
                String errorText = errorObject.getString("errorText");
                AppUtils.showToast(activity, errorText);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}

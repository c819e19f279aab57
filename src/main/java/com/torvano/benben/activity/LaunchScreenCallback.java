/*
 * Handles the launch-screen configuration reply for SplashActivity. When the server returns an
 * image URL, a background download of it always starts. Only when that URL differs from the
 * activity's cachedLaunchScreenUrl is a file name derived from the URL and stored, together with
 * the URL, in userSession. An empty launch_screen value clears the stored name instead. Network
 * failures are only logged, so the previously stored name and URL stay in effect.
 */
package com.torvano.benben.activity;

import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存启动页的图片
 */
class LaunchScreenCallback extends RequestCallBack<String> {
    final SplashActivity splashActivity;

    LaunchScreenCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onSuccess( ResponseInfo<String> responseInfo ) {
        String jstring = responseInfo.result;
        AppUtils.log("--------获取启动页--------" + jstring);
        // Only null is checked here. An empty or malformed body reaches the JSONObject
        // constructor, throws, and ends in the catch.
        if (jstring != null) {
            try {
                JSONObject json = new JSONObject(jstring);
                // datas is read before result, so a reply without datas goes to the catch even
                // when it reports an error.
                JSONObject datas = json.getJSONObject("datas");
                String result = json.getString("result");
                if ("ok".equals(result)) {
                    String launch_screen = datas.getString("launch_screen");

                    // The text "null" and an empty string both clear the saved name to null. The
                    // stored URL is left as it was, because setLaunchScreenUrl is not called on
                    // this branch.
                    if (launch_screen == null || "null".equals(launch_screen)|| "".equals(launch_screen)) {
                        splashActivity.launchScreenName = null;
                        splashActivity.userSession.setLaunchScreenName( splashActivity.launchScreenName);
                        return;
                    } else {
                        // 缓存本地
                        new LaunchScreenDownloadThread(this, launch_screen).start();
                        //如果图片一致那么就不改配置了,不一致就获取名字并缓存
                        if (!launch_screen.equals( splashActivity.cachedLaunchScreenUrl)) {

                            //将图片的名字存入sp
                            int dotIndex = launch_screen.lastIndexOf(".");
                            // The name is the last path segment without its extension. For
                            // .../img/launch.png the last dot comes after the last slash, giving
                            // launch. For .../v1.2/launch the last dot comes before the slash, so
                            // the whole segment launch is kept. With no slash at all, -1 + 1
                            // starts the substring at 0.
                            String fileName = dotIndex > launch_screen.lastIndexOf("/")
                                    ? launch_screen.substring(launch_screen.lastIndexOf("/") + 1, dotIndex)
                                    : launch_screen.substring(launch_screen.lastIndexOf("/") + 1);
                            splashActivity.launchScreenName = fileName;
                            splashActivity.userSession.setLaunchScreenName( splashActivity.launchScreenName);
                            splashActivity.userSession.setLaunchScreenUrl( launch_screen);
                        }
                    }
                } else {
                    // On any non-ok result, errorText is read from datas and shown as a toast.
                    String errorText = datas.getString("errorText");
                    AppUtils.showToast(splashActivity, errorText);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure( HttpException e, String s ) {
        AppUtils.log("网络出了点小状况,请稍后再试!");
    }
}

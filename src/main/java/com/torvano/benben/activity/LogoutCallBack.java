/*
 * Easemob logout callback. Only on success does it wipe local user data and the cache and stop
 * JPush. It then opens LoginActivity and finishes the current screen.
 */
package com.torvano.benben.activity;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.CacheUtils;

class LogoutCallBack implements EMCallBack {
    private final UserProfileActivity2 activity;

    LogoutCallBack(UserProfileActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // 清空用户数据
        AppUtils.clearUserData(activity);
        // 清空缓存
        CacheUtils.clearCache(activity.getApplicationContext());
        // 停止jpush推送服务
        JPushInterface.stopPush(activity.getApplicationContext());
        // Debug log that records whether JPush reports itself as stopped right after stopPush.
        AppUtils.logDebug("--11--退出时推送服务停止了吗:" + JPushInterface.isPushStopped(activity.getApplicationContext()));

        Intent intent = new Intent(activity, LoginActivity.class);
        // The login screen is started before finish(), so the user is not left without a screen.
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onProgress(int arg0, String arg1) {

    }

    @Override
    public void onError(int arg0, String arg1) {

    }
}

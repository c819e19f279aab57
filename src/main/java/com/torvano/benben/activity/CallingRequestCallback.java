/*
 * Handles the server's reply to a CallingActivity call request. A network failure shows a toast,
 * resets the call and finishes the activity. An "ok" callResult starts the activity's
 * connectTimer, which repeats a connecting toast. Any other result shows a message and resets the
 * call, using a fixed text for code -11 and the server's message for every other code.
 */
package com.torvano.benben.activity;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.torvano.benben.domain.CalllingBackBean;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Timer;

class CallingRequestCallback extends RequestCallBack<String> {
	final CallingActivity activity;

    CallingRequestCallback(CallingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        AppUtils.showToast(BaseActivity.currentActivity, "请求失败,请检查您的网络");
        activity.resetCall();
        activity.finish();
    }

    @Override
    public void onSuccess(ResponseInfo<String> r) {
        String json = r.result;

        Log.e("cccccccccccccccc", json);

        // An empty body is ignored and nothing changes.
        if (!TextUtils.isEmpty(json)) {

            CalllingBackBean calllingBackBean = new Gson().fromJson(json,
                    CalllingBackBean.class);

            // 是否成功拨打电话
            String result = calllingBackBean.callResult;

            Log.e("result", result);

            if (result.equals("ok")) {

                // 拨打成功后定时提示正在连接服务器
                if (activity.connectTimer == null) {
                    activity.connectTimer = new Timer();
                    CallingConnectTimerTask task = new CallingConnectTimerTask(this);
                    // The first toast appears after 1000 ms and then one every 10000 ms, until the
                    // timer is cancelled elsewhere.
                    activity.connectTimer.schedule(task, 1 * 1000L, 10 * 1000L);
                }
            } else {
                String message = calllingBackBean.callDatas.message;
                int code = calllingBackBean.callDatas.code;
                // Cases -10, -2 and -1 behave exactly like default; only -11 differs, by ignoring
                // the server's message.
                switch (code) {
                    case -10:
                        activity.showMessage(message);
                        activity.resetCall();
                        break;
                    case -11: // 连接服务器失败
                        activity.showMessage("连接服务器失败，请重试");
                        activity.resetCall();
                        break;
                    case -2:
                        activity.showMessage(message);
                        activity.resetCall();
                        break;
                    case -1:
                        activity.showMessage(message);
                        activity.resetCall();
                        break;
                    default:
                        activity.showMessage(message);
                        activity.resetCall();
                        break;
                }
            }
        }

    }

}

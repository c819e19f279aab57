/*
 * Handles the server's reply to a CallingHeightActivity call request. A network failure shows a
 * toast, resets the call and finishes the screen. An "ok" callResult schedules message 100 on
 * heightHandler twenty seconds later, which makes CallingHeightHandler finish the activity. Codes
 * -11, -2 and -1 show a message and reset the call, while any other code is ignored and leaves the
 * screen open.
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

class CallingHeightRequestCallback extends RequestCallBack<String> {
	final CallingHeightActivity activity;

    CallingHeightRequestCallback(CallingHeightActivity mCallingHeightActivity) {
        activity = mCallingHeightActivity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        e.printStackTrace();
        AppUtils.showToast(BaseActivity.currentActivity, "请求失败,请检查您的网络");
        activity.resetCall();
        activity.finish();
    }

    @Override
    public void onSuccess(ResponseInfo<String> r) {

        String json = r.result;

        Log.e("'''''''''''''", json);

        // An empty body does nothing at all, leaving the screen open.
        if (!TextUtils.isEmpty(json)) {

            CalllingBackBean calllingBackBean = new Gson().fromJson(json,
                    CalllingBackBean.class);

            // 是否成功拨打电话
            String result = calllingBackBean.callResult;

            Log.e("result", result);

            if (result.equals("ok")) {

                // 拨打成功后延时关闭页面
                activity.heightHandler.sendEmptyMessageDelayed(100, 20 * 1000L);

            } else {
                String message = calllingBackBean.callDatas.message;
                int code = calllingBackBean.callDatas.code;
                // For -11 the server's message is replaced by a fixed text. Unlisted codes, such
                // as -10 or 0, fall to default and change nothing.
                switch (code) {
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
                        break;
                }
            }

        }
    }
}

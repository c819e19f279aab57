/*
 * Handles the reply to AboutActivity's request. After a half-second pause it dismisses the
 * activity's progress dialog and parses the JSON body. On a result of "ok" it hands the inner
 * "datas" object to the activity's handler as message 1. Otherwise it shows the server's
 * errorText, or a no-data toast when the body is empty. A failed request shows a server-busy toast
 * and then dismisses the dialog.
 */
package com.torvano.benben.activity;

import android.os.Message;
import android.os.SystemClock;

import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AboutRequestCallBack extends RequestCallBack<String> {
        
        final AboutActivity activity;
        
        AboutRequestCallBack(AboutActivity activity){
            this.activity=activity;
        }
        
        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            // Waits 500 ms before closing the dialog, so the dialog stays up that much longer
            // after the reply arrives.
            SystemClock.sleep(500);
            activity.progressDialog.dismiss();
            String jsString = responseInfo.result;
            AppUtils.log("--11==AboutActivity==onSuccess==jsString:"+jsString);
            // Null and empty bodies both go to the no-data toast instead of JSON parsing.
            if (jsString != null && !jsString.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(jsString);
                    String result = jsonObject.getString("result");
                    if (result.equals("ok")) {
                        jsonObject = jsonObject.getJSONObject("datas");
                        Message msg = Message.obtain();
                        msg.obj = jsonObject;
                        msg.what = 1;
                        // The handler receives what 1 with only the inner datas object, not the
                        // whole reply.
                        activity.handler.sendMessage(msg);
                    } else {
                        // Any result other than ok must carry datas.errorText; if either key is
                        // missing, the JSONException below is caught and no toast appears.
                        JSONObject json = jsonObject.getJSONObject("datas");
                        AppUtils.showToast(activity, json.getString("errorText"));
                    }

                } catch (JSONException e) {
                    // Malformed JSON or a missing result key ends here with only a stack trace;
                    // the dialog was already dismissed above.
                    e.printStackTrace();
                }

            } else {
                AppUtils.showToast(activity, "没有数据..");
            }

        }

        @Override
        public void onFailure(HttpException e, String s) {
            SystemClock.sleep(500);
            AppUtils.showToast(activity, "服务器繁忙,请稍候再试");
            activity.progressDialog.dismiss();
        }
    }

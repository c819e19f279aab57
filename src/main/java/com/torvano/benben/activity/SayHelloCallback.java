/*
 * Handles the HTTP reply for the greeting screen. The body is parsed as JSON, and only when its
 * result field equals ok is the whole raw body passed to the activity's parseFriendGroup.
 */
package com.torvano.benben.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SayHelloCallback extends RequestCallBack<String> {

    final SayHelloActivity sayHelloActivity;

    SayHelloCallback(SayHelloActivity activity) {
        this.sayHelloActivity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        String responseInfo = info.result;
        try {
            JSONObject jsonObject = new JSONObject(responseInfo);
            // getString throws when result is absent, so such a reply lands in the catch and is
            // only printed. Any value other than ok is ignored.
            String result = jsonObject.getString("result");
            if (result.equals("ok")) {
                sayHelloActivity.parseFriendGroup(responseInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }
}

/*
 * Handles the server's reply to the store check started by ChatStoreCheckRunnable. It reads the
 * store name from the JSON and opens ChatActivity with it, taking the activity, member name and
 * store id from the runnable.
 */
package com.torvano.benben;

import android.content.Intent;

import com.torvano.benben.activity.ChatActivity;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class StoreInfoCallback extends RequestCallBack<String> {
    private final ChatStoreCheckRunnable runnable;

    StoreInfoCallback(ChatStoreCheckRunnable runnable) {
        this.runnable = runnable;
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            // Only a reply whose result field is "ok" opens the chat; any other result, a missing
            // field or bad JSON ends without any message to the user.
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            String result = jsonObject.getString("result");
            if ("ok".equals(result)) {
                JSONObject storejson = jsonObject.getJSONObject("datas");
                String store_name = storejson.getString("store_name");
                Intent intent = new Intent(this.runnable.bridge.activity, ChatActivity.class);
                // storeId must be a decimal integer string; parseInt throws NumberFormatException
                // otherwise, and the JSONException catch below does not cover that.
                intent.putExtra("userId", AppUtils.getChatUserId(this.runnable.storeMemberName, Integer.parseInt(this.runnable.storeId)));
                intent.putExtra("shop_store_name", store_name);
                this.runnable.bridge.activity.startActivity(intent);
                AppUtils.log("--11---进来了2--store_member_name:" + this.runnable.storeMemberName + "--storeid:" + this.runnable.storeId + "--shop_store_name--" + store_name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Request failures are ignored, so the user sees nothing.
     */
    public void onFailure(HttpException e, String s) {
    }
}

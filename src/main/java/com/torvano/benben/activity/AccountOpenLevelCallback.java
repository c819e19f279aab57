/*
 * Handles the reply that lists account-opening user levels, requested from StoreExtendActivity.
 * After a half-second pause it closes the activity's progress dialog. On result "ok" it maps the
 * whole body with Gson onto AccountOpenUserLevelBean and opens AccountOpenActivity with the level
 * list. Otherwise it shows the server's errorText. An empty body or a network failure shows a
 * busy-server toast instead.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.torvano.benben.domain.AccountOpenUserLevelBean;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class AccountOpenLevelCallback extends RequestCallBack<String> {
    final StoreExtendActivity storeExtendActivity;

    AccountOpenLevelCallback( StoreExtendActivity storeExtendActivity ) {this.storeExtendActivity = storeExtendActivity;}

    @Override
    public void onSuccess( ResponseInfo<String> responseInfo ) {
        // Blocks the callback's thread for 500 ms before the dialog is closed. onFailure pauses
        // the same way.
        SystemClock.sleep(500);
        // The dialog may be null or already hidden, so it is dismissed only when it exists and is
        // showing.
        if (storeExtendActivity.progressDialog != null && storeExtendActivity.progressDialog.isShowing()) {
            storeExtendActivity.progressDialog.dismiss();
        }
        String jsonString = responseInfo.result;
        AppUtils.log("--11==StoreExtendActivity--获取开户账户等级数据:" + jsonString);
        if (AppUtils.isNotEmpty(jsonString)) {
            try {
                JSONObject json = new JSONObject(jsonString);
                String result = json.getString("result");
                if ("ok".equals(result)) {
                    // The body is parsed twice: once with JSONObject to check result, then with
                    // Gson into the bean. The bean's fields therefore have to match the layout of
                    // the full response, not only datas.
                    Gson gson = new Gson();
                    AccountOpenUserLevelBean levelBean = gson.fromJson(jsonString, AccountOpenUserLevelBean.class);
                    List<AccountOpenUserLevelBean.AccountOpenUserLevelDatas> userLevelDatas = levelBean.userLevelDatas;
                    // 跳转到开户界面
                    Intent intent = new Intent(BaseActivity.currentActivity, AccountOpenActivity.class);
                    // The cast selects the Serializable putExtra overload. The list and its
                    // elements must be serializable, or the intent cannot carry them.
                    intent.putExtra("accountOpenUserLevelDatas", (Serializable) userLevelDatas);
                    storeExtendActivity.startActivity(intent);
                } else {
                    // Non-ok replies carry their message in datas.errorText. If either key is
                    // missing, the code ends in the catch and no toast is shown.
                    JSONObject datas = json.getJSONObject("datas");
                    String errorText = datas.getString("errorText");
                    AppUtils.showToast(BaseActivity.currentActivity, errorText);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(BaseActivity.currentActivity, "服务器繁忙,请稍候chongshi");
        }
    }

    @Override
    public void onFailure( HttpException e, String s ) {
        SystemClock.sleep(500);
        if (storeExtendActivity.progressDialog != null && storeExtendActivity.progressDialog.isShowing()) {
            storeExtendActivity.progressDialog.dismiss();
        }
        AppUtils.showToast(BaseActivity.currentActivity, "服务器繁忙,请稍候再试");
    }
}

/*
 * Handles the reply to moving the frozen balance into the store balance, started from
 * StoreExtendActivity. After a half-second pause it closes the progress dialog. On result "ok" it
 * stores the returned frozen amount in the activity's balance field, toasts the new store balance
 * and shows the frozen amount in storeCountText. Otherwise it shows errorText. Every path
 * re-enables freezeButton, through the early return, the finally block or onFailure, so the
 * transfer can be tried again.
 */
package com.torvano.benben.activity;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.text.TextUtils;

import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class FrozenBalanceTransferCallback extends RequestCallBack<String> {
    final StoreExtendActivity storeExtendActivity;

    FrozenBalanceTransferCallback( StoreExtendActivity storeExtendActivity ) {this.storeExtendActivity = storeExtendActivity;}

    /**
     * The lint warning is suppressed because the label is built by joining a currency sign to the
     * formatted amount instead of using a string resource.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess( ResponseInfo<String> responseInfo  ) {
        SystemClock.sleep(500);
        // The dialog is dismissed only if it exists and is still showing, because it may be null
        // or already closed.
        if (storeExtendActivity.progressDialog != null && storeExtendActivity.progressDialog.isShowing()) {
            storeExtendActivity.progressDialog.dismiss();
        }
        String jsString = responseInfo.result;
        AppUtils.log("--11--冻结余额转至商城余额--jsString:" + jsString);
        // An empty body or the text "null" ends the request here. The button is restored by hand
        // because this return bypasses the try/finally.
        if (TextUtils.isEmpty(jsString) || "null".equals(jsString)) {
            AppUtils.showToast(BaseActivity.currentActivity, "服务器繁忙,请稍候再试");
            storeExtendActivity.freezeButton.setEnabled(true);
            storeExtendActivity.freezeButton.setClickable(true);
            return;
        }
        try {
            JSONObject json = new JSONObject(jsString);
            String result = json.getString("result");
            if ("ok".equals(result)) {
                JSONObject datas = json.getJSONObject("datas");
                String available_predeposit = datas.getString("available_predeposit");//商城余额
                String frozen = datas.getString("frozen");//冻结余额
                // Stored before the checks below, so balance can hold "" or "null" exactly
                // as the server sent it.
                storeExtendActivity.balance = frozen;
                // Each amount is checked on its own, so a reply with one usable amount still uses
                // it. For example, frozen "12.5" with available_predeposit "null" updates the
                // label but shows no toast.
                if (!TextUtils.isEmpty(available_predeposit) && !"null".equals(available_predeposit)) {
                    AppUtils.showToast(BaseActivity.currentActivity, "转入成功,商城余额为:" + AppUtils.formatMoney(available_predeposit) + "元");
                }
                if (!TextUtils.isEmpty(frozen) && !"null".equals(frozen)) {
                    storeExtendActivity.storeCountText.setText("￥" + AppUtils.formatMoney(frozen));//冻结余额
                }
            } else {
                // If datas or errorText is missing, control goes to the catch with no toast shown,
                // and the finally still restores the button.
                JSONObject datas = json.getJSONObject("datas");
                String errorText = datas.getString("errorText");
                AppUtils.showToast(BaseActivity.currentActivity, errorText);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            storeExtendActivity.freezeButton.setEnabled(true);
            storeExtendActivity.freezeButton.setClickable(true);
        }
    }

    @Override
    public void onFailure( HttpException e, String s ) {
        // Network failure gets the same cleanup as the success path: a pause, the dialog closed, a
        // busy-server toast and the button re-enabled.
        SystemClock.sleep(500);
        if (storeExtendActivity.progressDialog != null && storeExtendActivity.progressDialog.isShowing()) {
            storeExtendActivity.progressDialog.dismiss();
        }
        AppUtils.showToast(BaseActivity.currentActivity, "服务器繁忙,请稍候再试");
        storeExtendActivity.freezeButton.setEnabled(true);
        storeExtendActivity.freezeButton.setClickable(true);
    }
}

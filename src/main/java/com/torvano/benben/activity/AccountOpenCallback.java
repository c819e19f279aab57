/*
 * Handles the server reply to an account-opening submission from AccountOpenActivity. It closes
 * the activity's loading dialog and parses the JSON body. On result "ok" it starts
 * AccountOpenChargeActivity with the returned order number; on any other result it shows the
 * server's errorText. Every outcome re-enables the activity's submit button, through the early
 * return for an empty body, the finally block, or onFailure, so the user can submit again.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.torvano.benben.R;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps only a reference to the owning activity, whose loadingDialog, submitButton and sgPrice
 * fields it reads and changes.
 */
class AccountOpenCallback extends RequestCallBack<String> {
    final AccountOpenActivity accountOpenActivity;

    AccountOpenCallback(AccountOpenActivity accountOpenActivity) {this.accountOpenActivity = accountOpenActivity;}

    @Override
    public void onSuccess( ResponseInfo<String> responseInfo ) {

        accountOpenActivity.loadingDialog.dismiss();
        String jsonString = responseInfo.result;
        AppUtils.log("--AccountOpenActivity------提交返回jsonString----------->" + jsonString);
        // An empty body or the literal text "null" counts as no data. The button is re-enabled
        // here by hand because this return skips the try/finally below.
        if (TextUtils.isEmpty(jsonString) || "null".equals(jsonString)) {
            AppUtils.showToast(BaseActivity.currentActivity, "服务器返回数据为空");
            accountOpenActivity.submitButton.setEnabled(true);
            accountOpenActivity.submitButton.setClickable(true);
            return;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            // getString throws JSONException when "result" is absent, so control reaches the
            // catch, and the finally still restores the button.
            String result = json.getString("result");
            if ("ok".equals(result)) {
                JSONObject datas = json.getJSONObject("datas");
                //开户成功,显示开户信息
                String opSn = datas.getString("order_sn");
                // 跳转到去开户去充值界面
                AppUtils.log("--AccountOpenActivity------订单号:----------->" + opSn);
                Intent intent = new Intent(accountOpenActivity, AccountOpenChargeActivity.class);
                // sgPrice is passed under the key "accountUserLevel", so the charge screen has to
                // read that key and not a price key.
                intent.putExtra("accountUserLevel",accountOpenActivity.sgPrice);
                intent.putExtra("order_sn", opSn);
                accountOpenActivity.startActivity(intent);
            } else {
                // Any result other than "ok" is treated as a failure whose datas object carries
                // errorText. If datas or errorText is missing, the catch prints the exception and
                // no toast appears.
                JSONObject datas = json.getJSONObject("datas");
                //开户失败,显示失败信息
                String errorText = datas.getString("errorText");
                AppUtils.log("--AccountOpenActivity------开户提交结果---------->" + errorText);
                AppUtils.showToast(BaseActivity.currentActivity, errorText);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            accountOpenActivity.submitButton.setEnabled(true);
            accountOpenActivity.submitButton.setClickable(true);
        }
    }

    @Override
    public void onFailure( HttpException e, String s ) {
        // A network failure gets the same cleanup as the success path: the dialog is closed, a
        // toast is shown, and the button is restored.
        accountOpenActivity.loadingDialog.dismiss();
        AppUtils.showToast( accountOpenActivity, accountOpenActivity.getResources().getString(R.string.str_network_failed));
        accountOpenActivity.submitButton.setEnabled(true);
        accountOpenActivity.submitButton.setClickable(true);
    }
}

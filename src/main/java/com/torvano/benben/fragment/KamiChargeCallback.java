/*
 * Handles the card-code charge response. After a 500 ms pause it closes the loading dialog. An ok
 * result shows a success dialog, and any other result shows the server's datas.errorText in that
 * dialog; an HTTP failure shows a busy toast instead. Each path re-enables submitButton, which
 * KamiChargeClickListener disabled before calling submitCard.
 */
package com.torvano.benben.fragment;

import android.os.SystemClock;

import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * 卡密充值请求回调
 * 
 */
class KamiChargeCallback extends RequestCallBack<String> {

    final KamiChargeFragment fragment;

    KamiChargeCallback(KamiChargeFragment kamiChargeFragment) {
        fragment = kamiChargeFragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        SystemClock.sleep(500);
        fragment.loadingDialog.dismiss();

        String result = responseInfo.result;
        AppUtils.log("--11===kami支付后返回的result:" + result);
        // Null, empty and the literal text "null" all count as no data. The button is re-enabled
        // here because this early return comes before the try, so its finally block never runs.
        if (result == null || result.equals("") || result.equals("null")) {
            AppUtils.showToast(fragment.getActivity(), "服务器返回数据为空");
            fragment.submitButton.setEnabled(true);
            fragment.submitButton.setClickable(true);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            String state = jsonObject.getString("result");
            if (state.equals("ok")) {
                fragment.showResultDialog(fragment.getActivity(), "充值成功", fragment.submitButton);
            } else {
                JSONObject datasObject = jsonObject.getJSONObject("datas");
                String errorText = datasObject.getString("errorText");
                fragment.showResultDialog(fragment.getActivity(), errorText, fragment.submitButton);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            fragment.submitButton.setEnabled(true);
            fragment.submitButton.setClickable(true);
        }

    }

    @Override
    public void onFailure(HttpException e, String msg) {
        SystemClock.sleep(500);
        fragment.loadingDialog.dismiss();
        fragment.submitButton.setEnabled(true);
        fragment.submitButton.setClickable(true);

        AppUtils.log("--11==onFailure=" + e + "==" + msg);
        AppUtils.showToast(fragment.getActivity(), "服务器繁忙,请稍候再试");
    }

}

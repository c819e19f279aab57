/*
 * Receives the balance response string and passes it unparsed to PersonFragment's handler as
 * message 14; PersonHandler parses that JSON and updates balanceText. On HTTP failure it only
 * shows a busy toast.
 */
package com.torvano.benben.fragment;

import android.os.Message;

import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 用户余额请求回调，结果交给handler处理
 * 
 */
class BalanceCallback extends RequestCallBack<String> {

    final PersonFragment fragment;

    BalanceCallback(PersonFragment personFragment) {
        fragment = personFragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;

        AppUtils.log("--11==余额===" + result);

        Message message = Message.obtain();
        // The raw body is sent as is, so all JSON parsing and the empty checks happen in the
        // handler.
        message.obj = result;
        message.what = 14;
        fragment.handler.sendMessage(message);
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        AppUtils.showToast(fragment.getActivity(), "服务器繁忙,请稍候再试!");
    }

}

/*
 * Handles the reply to the price fragment's goods request. The loading dialog is dismissed on both
 * success and failure. An "ok" result hands the raw reply to the fragment's parseResult, and any
 * other result swaps both goods views for the empty view.
 */
package com.torvano.benben.fragment;

import android.view.View;

import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PriceRequestCallback extends RequestCallBack<String> {
    final PriceFragment priceFragment;

    PriceRequestCallback(PriceFragment priceFragment) {
        this.priceFragment = priceFragment;
    }

    @Override
    public void onSuccess( ResponseInfo<String> responseInfo ) {
        // The dialog may be absent or already closed, so it is dismissed only when present and
        // showing.
        if (priceFragment.loadingDialog!=null && priceFragment.loadingDialog.isShowing()) {
            priceFragment.loadingDialog.dismiss();
        }
        String result1 = responseInfo.result;
        JSONObject jsonObject = null;
        try {
            // A body that is not JSON, or that has no "result" field, throws a JSONException that
            // is only printed. The views then keep what they already showed.
            jsonObject = new JSONObject(result1);
            String account_url = jsonObject.getString("result");
            if (account_url.equals("ok")) {
                // The full reply string is passed on, not the parsed object, so parseResult parses
                // it again.
                priceFragment.parseResult(result1);
            } else {
                priceFragment.gridView.setVisibility(View.GONE);
                priceFragment.listView.setVisibility(View.GONE);
                priceFragment.emptyView.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure( HttpException e, String s ) {
        if (priceFragment.loadingDialog!=null && priceFragment.loadingDialog.isShowing()) {
            priceFragment.loadingDialog.dismiss();
        }
        // A network failure shows a toast on the fragment's activity, and the goods views are left
        // unchanged.
        AppUtils.showToast(priceFragment.getActivity(), "服务器繁忙,请稍候再试");
    }

}

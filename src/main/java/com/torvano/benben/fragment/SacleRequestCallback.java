/*
 * Handles the reply to SacleFragment's goods request. The loading dialog is dismissed on both
 * success and failure. An "ok" result passes the raw reply to parseResult, and any other result
 * hides the list and grid and shows the empty view.
 */
package com.torvano.benben.fragment;

import android.view.View;

import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SacleRequestCallback extends RequestCallBack<String> {
    final SacleFragment sacleFragment;

    SacleRequestCallback(SacleFragment sacleFragment) {
        this.sacleFragment = sacleFragment;
    }

    @Override
    public void onSuccess( ResponseInfo<String> responseInfo ) {
        // The dialog is dismissed only if it exists and is still showing.
        if (sacleFragment.loadingDialog!=null && sacleFragment.loadingDialog.isShowing()) {
            sacleFragment.loadingDialog.dismiss();
        }
        String result1 = responseInfo.result;
        JSONObject jsonObject = null;
        try {
            // A body that is not JSON, or that lacks a "result" field, throws a JSONException that
            // is only printed. The views then stay as they were.
            jsonObject = new JSONObject(result1);
            String account_url = jsonObject.getString("result");
            if (account_url.equals("ok")) {
                // The full reply string is handed over, not the parsed object, so parseResult
                // parses it again.
                sacleFragment.parseResult(result1);
            } else {
                sacleFragment.gridView.setVisibility(View.GONE);
                sacleFragment.listView.setVisibility(View.GONE);
                sacleFragment.emptyView.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure( HttpException e, String s ) {
        if (sacleFragment.loadingDialog!=null && sacleFragment.loadingDialog.isShowing()) {
            sacleFragment.loadingDialog.dismiss();
        }
        // A network failure only shows a toast and leaves the goods views unchanged.
        AppUtils.showToast(sacleFragment.getActivity(), "服务器繁忙,请稍候再试");
    }
}

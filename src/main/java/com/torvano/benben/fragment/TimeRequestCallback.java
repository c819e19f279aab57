/*
 * Handles the time fragment's search request. Both outcomes first close the loading dialog. On
 * success the body's "result" field decides: "ok" hands the full body to parseSearchResult, and
 * anything else hides the grid and the list and shows the empty view. On failure a busy-server
 * toast is shown.
 */
package com.torvano.benben.fragment;

import android.view.View;

import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class TimeRequestCallback extends RequestCallBack<String> {

	final TimeFragment fragment;

	TimeRequestCallback(TimeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// The dialog may be absent or already closed, so it is dismissed only when it is showing.
		if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
			fragment.loadingDialog.dismiss();
		}
		try {
			// A body that is not JSON or has no "result" field throws JSONException, which is only
			// logged; the dialog is already gone and the views are left unchanged.
			if ("ok".equals(new JSONObject(responseInfo.result).getString("result"))) {
				fragment.parseSearchResult(responseInfo.result);
			} else {
				// Both result views are hidden because either may be the one currently shown.
				fragment.resultGrid.setVisibility(View.GONE);
				fragment.resultList.setVisibility(View.GONE);
				fragment.emptyView.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
			fragment.loadingDialog.dismiss();
		}
		AppUtils.showToast(fragment.getActivity(), "服务器繁忙,请稍候再试");
	}
}

/*
 * Handles the product-list reply for PopularityFragment. It dismisses the loading dialog if it is
 * showing. On result ok it passes the raw body to fragment.parseResult; otherwise it hides both
 * the list and the grid and shows the empty view.
 */
package com.torvano.benben.fragment;

import android.view.View;

import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PopularityCallback extends RequestCallBack<String> {

	final PopularityFragment fragment;

	PopularityCallback(PopularityFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// Both callbacks check for null and for showing, so a reply that arrives without an open
		// dialog still proceeds.
		if (fragment.loadingDialog != null) {
			if (fragment.loadingDialog.isShowing()) {
				fragment.loadingDialog.dismiss();
			}
		}
		String result = responseInfo.result;
		try {
			// A body that is not JSON or has no result field goes to the catch, which prints the
			// trace and changes no views.
			JSONObject jsonObject = new JSONObject(result);
			String check = jsonObject.getString("result");
			if (check.equals("ok")) {
				fragment.parseResult(result);
			} else {
				fragment.gridView.setVisibility(View.GONE);
				fragment.listView.setVisibility(View.GONE);
				fragment.emptyView.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onFailure(HttpException error, String msg) {
		if (fragment.loadingDialog != null) {
			if (fragment.loadingDialog.isShowing()) {
				fragment.loadingDialog.dismiss();
			}
		}
		AppUtils.showToast(fragment.getActivity(), "服务器繁忙,请稍候再试");
	}

}

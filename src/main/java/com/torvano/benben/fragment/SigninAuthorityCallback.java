/*
 * Handles the sign-in permission reply for PersonFragment. After a 500 ms wait it dismisses the
 * loading dialog. On result ok it deserializes the whole body into SigninAuthorityBean with Gson
 * and opens SigninActivity with the datas part; non-ok replies show datas.errorText. The
 * showDatePicker flag given at construction is passed on as the monthsLimit extra.
 */
package com.torvano.benben.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.torvano.benben.activity.SigninActivity;
import com.torvano.benben.domain.SigninAuthorityBean;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SigninAuthorityCallback extends RequestCallBack<String> {

	final PersonFragment fragment;
	/**
	 * Passed on unchanged as the boolean monthsLimit extra; it is the only difference between the
	 * two launch branches.
	 */
	final boolean showDatePicker;

	SigninAuthorityCallback(PersonFragment fragment, boolean showDatePicker) {
		this.fragment = fragment;
		this.showDatePicker = showDatePicker;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// The wait comes before any check, so even an empty reply keeps the dialog up for 500 ms.
		SystemClock.sleep(500);
		fragment.loadingDialog.dismiss();
		String result = responseInfo.result;
		if (result == null || result.equals("") || result.equals("null")) {
			AppUtils.showToast(fragment.getActivity(), "服务端没有数据");
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(result);
			String check = jsonObject.getString("result");
			if (check.equals("ok")) {
				Gson gson = new Gson();
				SigninAuthorityBean authorityBean = gson.fromJson(result, SigninAuthorityBean.class);
				Intent intent = new Intent(fragment.getActivity(), SigninActivity.class);
				SigninAuthorityBean.Sigin_Datas sigin_datas = authorityBean.datas;
				Bundle bundle = new Bundle();
				if (showDatePicker) {
					bundle.putBoolean("monthsLimit", true);
					// putSerializable requires Sigin_Datas to implement Serializable for this to
					// compile.
					bundle.putSerializable("sigin_datas", sigin_datas);
					intent.putExtras(bundle);
					fragment.startActivity(intent);
				} else {
					bundle.putBoolean("monthsLimit", false);
					bundle.putSerializable("sigin_datas", sigin_datas);
					intent.putExtras(bundle);
					fragment.startActivity(intent);
				}
			} else {
				JSONObject jsonObject2 = jsonObject.getJSONObject("datas");
				String toastText = jsonObject2.getString("errorText");
				AppUtils.showToast(fragment.getActivity(), toastText);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// On failure it waits the same 500 ms before dismissing, as on the success path.
		SystemClock.sleep(500);
		fragment.loadingDialog.dismiss();
		AppUtils.showToast(fragment.getActivity(), "服务器繁忙,请稍候再试");
	}

}

/*
 * Fills AllyOne_Activity's ally list from the server's reply. On ok, Gson maps the whole body to
 * MyAllyBean and its datas becomes the activity's allyDatas. A new MyAllyAdapter built with
 * allyType is then set on allyList; AllySearchWatcher restores this same allyDatas list when the
 * search box empties. Any other result toasts datas.errorText, and an empty body or an HTTP
 * failure shows a fixed message.
 */
package com.torvano.benben.activity;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.torvano.benben.adapter.MyAllyAdapter;
import com.torvano.benben.domain.MyAllyBean;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AllyOneCallback extends RequestCallBack<String> {
   final AllyOne_Activity activity;
	public AllyOneCallback(AllyOne_Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onFailure(HttpException error, String msg) {
		
		// Blocks the callback thread for one second before reacting, twice the pause used by the
		// advance callbacks.
		SystemClock.sleep(1000);
		if (activity.progressDialog != null) {
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
		}
		AppUtils.showToast(activity.activity, "服务器繁忙,请稍候再试!");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		
		SystemClock.sleep(1000);
		String jsonString = responseInfo.result;
		AppUtils.log("--11==我的一级盟友===" + jsonString);
		if (TextUtils.isEmpty(jsonString)||"null".equals(jsonString)) {
			
			if (activity.progressDialog != null) {
				if (activity.progressDialog.isShowing()) {
					activity.progressDialog.dismiss();
				}
			}
			AppUtils.showToast(activity.activity, "服务端没有数据返回");
			return;
		}
		try {
			JSONObject jo = new JSONObject(jsonString);
			String result = jo.getString("result");
			// Each branch closes the dialog itself before using the parsed reply.
			if (result.equals("ok")) {
				if (activity.progressDialog != null) {
					if (activity.progressDialog.isShowing()) {
						activity.progressDialog.dismiss();
					}
				}
				MyAllyBean bean = new Gson().fromJson(jsonString,
						MyAllyBean.class);
				// allyDatas is replaced rather than appended to, so every reply rebuilds the list
				// from scratch.
				activity.allyDatas = bean.datas;
				activity.allyAdapter = new MyAllyAdapter(activity.activity, activity.allyDatas,
						activity.allyType);
				activity.allyList.setAdapter(activity.allyAdapter);
			} else {
				if (activity.progressDialog != null) {
					if (activity.progressDialog.isShowing()) {
						activity.progressDialog.dismiss();
					}
				}
				JSONObject datas = jo.getJSONObject("datas");
				String error = datas.getString("errorText");
				AppUtils.showToast(activity.activity, error + "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}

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

/**
 * Fills AllyThree_Activity's list from the server's reply. The progress dialog is closed first. On
 * ok, Gson maps the body to MyAllyBean, its datas becomes the activity's allyList, and a new
 * MyAllyAdapter with allyType is set on listView. Other results toast datas.errorText, while empty
 * bodies and HTTP failures show fixed messages.
 */
class AllyThreeCallback extends RequestCallBack<String> {
   final AllyThree_Activity activity;
	public AllyThreeCallback(AllyThree_Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onFailure(HttpException error, String msg) {
		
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
		
		// Blocks for one second before reacting, so the dialog stays up at least that long even
		// after a fast reply.
		SystemClock.sleep(1000);
		String jsonString = responseInfo.result;
		AppUtils.log("--11==我的三级盟友===" + jsonString);
		// The literal text null counts as an empty body, so no JSON parsing is tried.
		if (TextUtils.isEmpty(jsonString)||"null".equals(jsonString)) {
			
			if (activity.progressDialog != null) {
				if (activity.progressDialog.isShowing()) {
					activity.progressDialog.dismiss();
				}
			}
			AppUtils.showToast(activity.activity, "服务端没有数据返回");
			return;
		}else{
			if (activity.progressDialog != null) {
				if (activity.progressDialog.isShowing()) {
					activity.progressDialog.dismiss();
				}
			}
		}
		try {
			JSONObject jo = new JSONObject(jsonString);
			String result = jo.getString("result");
			if (result.equals("ok")) {
				MyAllyBean bean = new Gson().fromJson(jsonString,
						MyAllyBean.class);
				// Here allyList holds the data and listView the widget, the reverse of the field
				// roles in AllyOneCallback.
				activity.allyList = bean.datas;
				activity.allyAdapter = new MyAllyAdapter(activity.activity, activity.allyList, activity.allyType);
				activity.listView.setAdapter(activity.allyAdapter);
			} else {
				JSONObject datas = jo.getJSONObject("datas");
				String error = datas.getString("errorText");
				AppUtils.showToast(activity.activity, error + "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}

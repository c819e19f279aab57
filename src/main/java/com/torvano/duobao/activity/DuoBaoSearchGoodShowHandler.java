/*
 * Handles the search response for message what 1: on result ok it dismisses the loading dialog,
 * loads the goods list with Gson and attaches a new GoodAdapter, or shows the empty view when no
 * goods came back. Otherwise it toasts the server's errorText, or a no-data message for an empty
 * response.
 */
package com.torvano.duobao.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.torvano.benben.activity.BaseActivity;
import com.torvano.benben.utils.AppUtils;
import com.torvano.duobao.model.HotListResponse;

import org.json.JSONException;
import org.json.JSONObject;

class DuoBaoSearchGoodShowHandler extends Handler {
	final DuoBaoSearchGoodShowActivity activity;

	DuoBaoSearchGoodShowHandler(DuoBaoSearchGoodShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String response = "";
			try {
				response = (String) msg.obj;
				AppUtils.log("--11----本期用户参与记录:" + response);
				if (AppUtils.isNotEmpty(response)) {

					JSONObject jsonObj = new JSONObject(response);
					String result = jsonObj.getString("result");
					Log.e("商品搜索结果是：", result);
					if ("ok".equals(result)) {
						
						if(this.activity.loadingDialog.isShowing()){
							this.activity.loadingDialog.dismiss();
						}
						
						// The same response string is parsed again, now with Gson into
						// HotListResponse, whose products list replaces the activity's goods.
						HotListResponse list = new Gson().fromJson(response,
								HotListResponse.class);
						this.activity.goods = list.products;

						if(this.activity.goods.size() != 0){
							this.activity.goodsList.setVisibility(View.VISIBLE);
							this.activity.emptyView.setVisibility(View.GONE);
							
							// GoodAdapter reads the activity's goods field directly, so goods must
							// be set before the adapter is attached.
							GoodAdapter adapter = new GoodAdapter(this.activity);
							this.activity.goodsList.setAdapter(adapter);
						}else{
							this.activity.goodsList.setVisibility(View.GONE);
							this.activity.emptyView.setVisibility(View.VISIBLE);
						}

						
					} else {
						// A non-ok body must hold datas.errorText; if either is missing the
						// JSONException is caught and only printed, so no toast appears.
						JSONObject datasObj = jsonObj.getJSONObject("datas");
						String error = datasObj.getString("errorText");
						AppUtils.showToast(BaseActivity.currentActivity, error);
					}
				} else {
					AppUtils.showToast(BaseActivity.currentActivity, "没有数据");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}
}

/*
 * Callback for the store-promotion summary request. It closes the progress dialog after a
 * one-second pause and checks the "result" flag. On "ok" it maps the reply into a StoreExtendBean
 * with Gson. It then fills the agent styling, the store name, the work-type label and the money
 * figures on the activity. Finally it builds the four-row level list, whose first three rows open
 * detail screens through StoreExtendItemClickListener. Other results show the server's errorText.
 */
package com.torvano.benben.activity;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.torvano.benben.R;
import com.google.gson.Gson;
import com.torvano.benben.adapter.FriendLevelAdapter;
import com.torvano.benben.domain.StoreExtendBean;
import com.torvano.benben.domain.StoreExtendBean.StoreExtendDatas;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店家推广管理请求回调
 */
class StoreExtendCallback extends RequestCallBack<String> {
	/**
	 * Read by StoreExtendItemClickListener to start the detail screens.
	 */
	final StoreExtendActivity activity;

	StoreExtendCallback(StoreExtendActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String jsString = responseInfo.result;
		AppUtils.logDebug("--11--店家推广管理--jsString:" + jsString);
		SystemClock.sleep(1000);
		// The dialog is only dismissed when it exists and is still showing, after the fixed
		// one-second pause above.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}

		// An empty body or the literal text "null" shows a toast on the current foreground
		// activity and stops.
		if (TextUtils.isEmpty(jsString) || "null".equals(jsString)) {
			AppUtils.showToast(BaseActivity.currentActivity, "服务端没有数据返回");
			return;
		}

		try {
			JSONObject object = new JSONObject(jsString);
			// The body is parsed twice. First as a raw JSONObject, only to check "result", then by
			// Gson into the typed bean that supplies every displayed value.
			if ("ok".equals(object.getString("result"))) {
				Gson gson = new Gson();
				StoreExtendBean bean = gson.fromJson(jsString, StoreExtendBean.class);
				StoreExtendDatas datas = bean.datas;

				activity.permission = datas.isDistrib;//总代理权限
				String isFulltime = datas.isFulltime;//0-兼职、1-全职

				String salary = AppUtils.safeString(datas.salary);
				String totals = AppUtils.safeString(datas.cownTotals);
				String ownCash = AppUtils.safeString(datas.cownCash);
				String distribCash = AppUtils.safeString(datas.distribCash);
				String countryCash = AppUtils.safeString(datas.countryCash);
				String teamCash = AppUtils.safeString(datas.teamCash);
				// The frozen amount is kept on the activity as balance and is also displayed
				// below.
				activity.balance = datas.frozen;

				activity.sgName = datas.sgName;
				activity.storeName = datas.storeName;

				// A permission value of "0" marks the general-agent case. It switches the grade
				// layout to the agent background colour and reveals the store name text. Any other
				// value leaves both unchanged.
				if (AppUtils.isValid(activity.permission) && activity.permission.equals("0")) {// 总代理权限
					activity.gradeLayout.setBackgroundResource(R.color.agent_grade_background);
					activity.storeNameText.setVisibility(View.VISIBLE);
				}

				if (AppUtils.isValid(activity.storeName)) {
					activity.headerText.setText(activity.storeName);
				}

				// 0-兼职、1-全职
				if (!TextUtils.isEmpty(salary) && !"null".equals(salary)) {
					if (isFulltime.equals("0")) {
						activity.storeLevelText.setText("(兼职)");
					} else if (isFulltime.equals("1")) {
						activity.storeLevelText.setText("(全职)");
					}
				}
				// Each amount is shown with a "￥" prefix only when it is non-empty and not "null".
				// For example, a salary of "120.00" shows as "￥120.00". A missing figure keeps the
				// view's existing text.
				if (!TextUtils.isEmpty(salary) && !"null".equals(salary)) {
					activity.storeScoreText.setText("￥" + salary);
				}
				if (!TextUtils.isEmpty(totals) && !"null".equals(totals)) {
					activity.storeRankText.setText("￥" + totals);
				}
				if (!TextUtils.isEmpty(ownCash) && !"null".equals(ownCash)) {
					activity.storeStatusText.setText("￥" + ownCash);
				}
				if (!TextUtils.isEmpty(distribCash) && !"null".equals(distribCash)) {
					activity.storeDiscountText.setText("￥" + distribCash);
				}
				if (!TextUtils.isEmpty(countryCash) && !"null".equals(countryCash)) {
					activity.storeTotalText.setText("￥" + countryCash);
				}
				if (!TextUtils.isEmpty(teamCash) && !"null".equals(teamCash)) {
					activity.storeCreditText.setText("￥" + teamCash);
				}
				if (!TextUtils.isEmpty(activity.balance) && !"null".equals(activity.balance)) {
					activity.storeCountText.setText("￥" + AppUtils.safeString(activity.balance));
				}

				// The list has exactly four rows in fixed order: first, second and third level,
				// then the sum. The click listener relies on positions 0 to 2.
				List<String> oneLevel = new ArrayList<String>();
				oneLevel.add(datas.first);
				oneLevel.add(datas.second);
				oneLevel.add(datas.third);
				oneLevel.add(datas.sum);

				// The sum also appears in parentheses beside the list heading.
				activity.moneyText.setText("(" + datas.sum + ")");
				activity.recordListView.setAdapter(new FriendLevelAdapter(BaseActivity.currentActivity, oneLevel, "StoreExtendActivity"));

				// The listener receives this callback rather than the activity and reaches the
				// activity through it.
				activity.recordListView.setOnItemClickListener(new StoreExtendItemClickListener(this));
			} else {
				// Non-ok replies are expected to carry datas.errorText. A missing key ends in the
				// JSONException handler.
				JSONObject errorObject = object.getJSONObject("datas");
				String errorText = errorObject.getString("errorText");
				AppUtils.showToast(BaseActivity.currentActivity, errorText);
				AppUtils.logDebug("--11--店家推广管理--errorText:" + errorText);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(HttpException error, String msg) {
		SystemClock.sleep(1000);
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		AppUtils.showToast(BaseActivity.currentActivity, "服务器繁忙,请稍候再试!");
	}

}

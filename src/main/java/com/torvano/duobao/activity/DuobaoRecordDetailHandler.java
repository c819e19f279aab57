/*
 * Fills the record detail screen from the response to message what 1: on result ok, Gson parses
 * the body into OpenInfo, which supplies the issue number, participation summary, open time and
 * code, and the record list. A non-ok result toasts the server's errorText, and an empty response
 * toasts a no-data message.
 */
package com.torvano.duobao.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.torvano.benben.activity.BaseActivity;
import com.torvano.benben.utils.AppUtils;
import com.torvano.duobao.model.OpenInfo;
import com.torvano.duobao.model.OpenInfoResponse;
import com.torvano.duobao.model.OpenRecord;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DuobaoRecordDetailHandler extends Handler {

	final DuobaoRecordDetailActivity activity;

	DuobaoRecordDetailHandler(DuobaoRecordDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1:
			String response = "";
			try {
				response = (String) msg.obj;
				AppUtils.log("--11---本件商品夺宝记录详情:" + response);
				if (AppUtils.isNotEmpty(response)) {
					JSONObject jsonObj = new JSONObject(response);
					String error;
					String result = jsonObj.getString("result");
					if ("ok".equals(result)) {

						OpenInfo open = new Gson().fromJson(response,
								OpenInfoResponse.class).openInfo;
						String issueNum = open.issueNum;
						String state = open.state;
						String OpenTime = AppUtils.formatTime(open.openTime);
						String openCode = open.openCode;
						String num = open.num;
						// A missing or empty num yields the summary for 0 participations; num "5"
						// puts 5 into the same sentence.
						String numString = AppUtils.isNotEmpty(num) ? ("参与" + num + "人次夺宝,以下是所有夺宝记录")
								: 
									"参与0人次夺宝,以下是所有夺宝记录";
						
						List<OpenRecord> records = open.records;

						this.activity.issueNumView
								.setText(AppUtils.isNotEmpty(issueNum) ? issueNum
										: "");
						this.activity.summaryView.setText(numString);

						// Only state "04" shows the open time and open code rows; any other or
						// empty state hides both, so rows shown for an earlier response are hidden
						// again.
						if (AppUtils.isNotEmpty(state) && state.equals("04")) {
							this.activity.openTimeLayout
									.setVisibility(View.VISIBLE);
							this.activity.openCodeLayout
									.setVisibility(View.VISIBLE);
							this.activity.openTimeView
									.setText(AppUtils.isNotEmpty(OpenTime) ? OpenTime
											: "");
							this.activity.openCodeView
									.setText(AppUtils.isNotEmpty(openCode) ? openCode
											: "");
						} else {
							this.activity.openTimeLayout
									.setVisibility(View.GONE);
							this.activity.openCodeLayout
									.setVisibility(View.GONE);
						}

						// The adapter gets the raw record list, the whole OpenInfo and the
						// activity's goodsName; every ok response replaces any earlier adapter
						// with a new one.
						DuobaoRecordDetailAdapter adapter = new DuobaoRecordDetailAdapter(
								this.activity, BaseActivity.currentActivity,
								records, open, this.activity.goodsName);
						this.activity.recordList.setAdapter(adapter);
					} else {
						// A non-ok body must hold datas.errorText; if it does not, the
						// JSONException is caught and only printed, so no toast is shown.
						JSONObject datasObj = jsonObj.getJSONObject("datas"); // 取得数据分段
						error = datasObj.getString("errorText");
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

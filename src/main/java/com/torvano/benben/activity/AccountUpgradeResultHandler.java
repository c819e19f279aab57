/*
 * Reacts to the server's reply to a shop upgrade request: an ok reply with stat 0 opens the
 * payment screen with the order number and the amount due, then closes the upgrade screen; a
 * non-ok reply shows the server's errorText.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.torvano.benben.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号升级结果handler
 */
class AccountUpgradeResultHandler extends Handler {

	/**
	 * 持有者
	 */
	final AccountUpgradeActivity activity;

	AccountUpgradeResultHandler(AccountUpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			String result = (String) msg.obj;
			AppUtils.log("----店铺升级相应结果-----" + result);
			JSONObject obj;
			try {
				obj = new JSONObject(result);
				// datas is read before result is checked, so both branches need it to be a JSON
				// object; otherwise the JSONException is only printed.
				JSONObject datas = obj.getJSONObject("datas");
				if ("ok".equals(obj.getString("result"))) {
					String orderSN = datas.getString("order_sn");
					int stat = datas.getInt("stat");
					if (stat == 0) {
						Intent upgrade = new Intent(activity,
								AccountUpgradePaymentActivity.class);
						// The amount is the difference of the two price strings saved from the
						// chosen level, e.g. sgPrice 300 and gradePrice 100 give 200.0, sent on as
						// the text 200.0; a non-numeric or null price throws an unchecked
						// exception that the catch below does not cover.
						Double payment_amount = Double
								.parseDouble(activity.sgPrice)
								- Double.parseDouble(activity.gradePrice);
						AppUtils.log("--升级相应账户需要支付的金额---" + payment_amount);
						upgrade.putExtra("payment_amount",
								payment_amount + "");
						upgrade.putExtra("order_sn", orderSN);
						activity.startActivity(upgrade);
						activity.finish();
					}
				} else {
					AppUtils.showToast(activity, datas.getString("errorText"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

	}

}

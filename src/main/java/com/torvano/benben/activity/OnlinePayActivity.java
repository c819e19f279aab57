/*
 * Recharge screen that takes an amount and a member name from the launching intent and lets the
 * user pick one of two payment rows. A tap on either row shows a progress dialog and then posts
 * the same five form fields to a row-specific endpoint. The response is handed to a separate
 * callback object that is constructed with this activity. The dialog is kept in a field so the
 * offline branch of each submit method can close it. The weixin row first goes through
 * isWeixinAvailable, and nothing is shown or sent when that check fails.
 */
package com.torvano.benben.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.DialogUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.a.b.g.a_2;
import com.tencent.a.b.g.c_2;

public class OnlinePayActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.backButton)
	private LinearLayout backButton;
	@ViewInject(R.id.titleView)
	private TextView titleView;
	@ViewInject(R.id.layout_weixinpay)
	private LinearLayout weixinLayout;
	@ViewInject(R.id.layout_alipay)
	private LinearLayout alipayLayout;

	/**
	 * A new dialog is created on every row tap, just before the submit method runs. Both submit
	 * methods read this field in their offline branch, so they must only be called after it has
	 * been assigned.
	 */
	ProgressDialog progressDialog;
	private String payAmount;
	private String username;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_pay);
		BenBenApplication.getInstance().addActivity(this);
		ViewUtils.inject(this);
		// No check is made on either extra; whatever the launcher put in, including null, goes
		// straight into both request bodies.
		payAmount = getIntent().getStringExtra("pay_amount");
		username = getIntent().getStringExtra("username");
		initStatusBar();
	}

	private void initStatusBar() {
		backButton.setVisibility(View.VISIBLE);
		backButton.setClickable(true);
		titleView.setText("充值中心");

		backButton.setOnClickListener(this);

		alipayLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;

		case R.id.layout_weixinpay:
			if (isWeixinAvailable()) {
				progressDialog = DialogUtils.createProgressDialog(this,
						"正在提交数据");
				submitWeixin();
			} else {
				AppUtils.showToast(currentActivity, "请先安装微信客户端!");
			}
			break;
		case R.id.layout_alipay:
			progressDialog = DialogUtils.createProgressDialog(this, "正在提交数据");
			submitAlipay();
			break;

		default:
			break;
		}

	}

	/**
	 * 提交订单 支付宝支付
	 */
	private void submitAlipay() {
		if (AppUtils.isNetworkAvailable(currentActivity)) {
			// The timeout is 10000 ms and the cache expiry is zero, so each tap issues a new POST
			// instead of reusing an earlier response.
			HttpUtils http = new HttpUtils(10000);
			http.configCurrentHttpCacheExpiry(0L);
			RequestParams params = new RequestParams();
			params.addBodyParameter("money", payAmount);
			params.addBodyParameter("member_name", username);
			params.addBodyParameter("client", "android");
			// The numeric store ids are concatenated with an empty string to turn them into form
			// values, e.g. store id 12 becomes "12".
			params.addBodyParameter("store_id", BenBenApplication.getInstance()
					.getStoreId() + "");
			params.addBodyParameter("member_store_id", BenBenApplication
					.getInstance().getMemberStoreId() + "");
			String url = "http://www.shopservice.example/phoneapi/index.php?act=recharge&op=alipay";
			// The send is asynchronous, so this method returns at once and the outcome is handled
			// only in OnlinePayRequestCallBack.
			http.send(HttpMethod.POST, url, params,
					new OnlinePayRequestCallBack(this));
		} else {
			AppUtils.showToast(currentActivity, "请检查网络设置!");
			// The dialog was shown just before this method was called, so when offline it is
			// closed here right after the toast.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * 提交订单 微信支付
	 */
	private void submitWeixin() {
		if (AppUtils.isNetworkAvailable(currentActivity)) {
			HttpUtils http = new HttpUtils(10000);
			http.configCurrentHttpCacheExpiry(0L);
			RequestParams params = new RequestParams();
			params.addBodyParameter("money", payAmount);
			params.addBodyParameter("member_name", username);
			params.addBodyParameter("client", "android");
			params.addBodyParameter("store_id", BenBenApplication.getInstance()
					.getStoreId() + "");
			params.addBodyParameter("member_store_id", BenBenApplication
					.getInstance().getMemberStoreId() + "");
			String url = "http://www.shopservice.example/phoneapi/index.php?act=recharge&op=weixin";
			// The body is identical to the alipay request; only the op value in the address and
			// the callback class differ.
			http.send(HttpMethod.POST, url, params,
					new OnlinePayPrepayCallBack(this));
		} else {
			AppUtils.showToast(currentActivity, "请检查网络设置!");
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	Handler handler = new OnlinePayHandler(this);

	/**
	 * Registers the app id on the object returned by c_2.a and returns true only when both of its
	 * boolean checks pass. A false result makes onClick show a toast instead of a dialog.
	 */
	private boolean isWeixinAvailable() {

		// 获取微信接口实例
		a_2 api = c_2.a(this, null);

		api.a("YOUR_WX_APP_ID");

		boolean isPaySupported = api.a()
				&& api.b();

		return isPaySupported;
	}
}

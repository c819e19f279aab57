/*
 * Shows the owner's store promotion screen and drives its actions from one click handler. On
 * creation a spinner dialog is built and the member name and store id are read from the session.
 * After that, store info is posted to the server, and StoreExtendCallback receives the result and
 * fills fields such as balance and permission. Those fields then gate the grade and freeze
 * actions. Requests are asynchronous xUtils calls whose callbacks or handlers get this activity.
 * The shared progressDialog is shown before a request starts.
 */
package com.torvano.benben.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.view.MyScrowllListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 店主/店铺推广
 */
@ContentView(R.layout.activity_store_extend)
public class StoreExtendActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Views are bound to layout ids by xUtils injection and are used directly in setListeners, so
	 * injection must have happened before onCreate reaches that call.
	 */
	@ViewInject(R.id.refresh_layout)
	private LinearLayout refreshLayout;

	@ViewInject(R.id.refer_user_layout)
	private RelativeLayout referLayout;
	@ViewInject(R.id.grade_layout)
	RelativeLayout gradeLayout;
	@ViewInject(R.id.store_header_text)
	TextView headerText;

	@ViewInject(R.id.store_up_btn)
	private Button storeUpButton;// 我要升级
	@ViewInject(R.id.store_name_text)
	TextView storeNameText;
	@ViewInject(R.id.store_level_text)
	TextView storeLevelText;
	@ViewInject(R.id.store_score_text)
	TextView storeScoreText;
	@ViewInject(R.id.store_rank_text)
	TextView storeRankText;
	@ViewInject(R.id.store_status_text)
	TextView storeStatusText;
	@ViewInject(R.id.store_discount_text)
	TextView storeDiscountText;
	@ViewInject(R.id.store_credit_text)
	TextView storeCreditText;
	@ViewInject(R.id.store_total_text)
	TextView storeTotalText;
	@ViewInject(R.id.store_count_text)
	TextView storeCountText;
	@ViewInject(R.id.freeze_admin_btn)
	Button freezeButton;// 冻结余额转入商城
	@ViewInject(R.id.balance_text)
	TextView moneyText;
	@ViewInject(R.id.record_listview)
	MyScrowllListView recordListView;
	/**
	 * Created in onCreate before loadStoreInfo, which shows it without a null check.
	 */
	ProgressDialog progressDialog;

	private String memberName, storeId;
	/**
	 * These values are not set in this class and are filled by the response callbacks. permission
	 * decides whether the grade row works, and balance decides whether the freeze transfer is
	 * offered.
	 */
	String balance, storeName, sgName, permission;
	/**
	 * Passed to postRequest alongside the handler when requesting an upgrade.
	 */
	private final int storeType = 1;

	/** 申请升级Handler */
	private Handler responseHandler = new AccountUpgradeLevelHandler(this);

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BenBenApplication.getInstance().addActivity(this);

		progressDialog = new ProgressDialog(currentActivity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在请求,请稍候...");
		memberName = UserSession.getInstance().getMemberName();
		storeId = UserSession.getInstance().getStoreId();
		setListeners();
		loadStoreInfo();
	}

	private void setListeners() {
		refreshLayout.setOnClickListener(this);
		referLayout.setOnClickListener(this);
		gradeLayout.setOnClickListener(this);
		storeUpButton.setOnClickListener(this);
		freezeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh_layout:
			loadStoreInfo();
			break;
		case R.id.refer_user_layout:
			String referType = "store_refer";// 店铺推广
			Intent i = new Intent(currentActivity, ReferrerActivity.class);
			i.putExtra("referType", referType);
			startActivity(i);
			break;
		case R.id.grade_layout:
			// Only the values "0" and "1" act. "0" shows a no-permission toast, "1" loads the
			// grade, and null, empty or any other value does nothing.
			if (AppUtils.hasText(permission) && permission.equals("0")) {
				AppUtils.showToast(currentActivity, "您没有此权限");
			} else if (AppUtils.hasText(permission) && permission.equals("1")) {
				loadGrade();
			}
			break;
		case R.id.store_up_btn:
			requestGrade();
			break;
		case R.id.freeze_admin_btn:
			// The transfer dialog needs a balance that is non-empty, not the literal text "null",
			// and greater than zero after formatting. For example, "0.00" parses to 0 and shows
			// the zero-balance toast instead.
			if (!TextUtils.isEmpty(balance) && !"null".equals(balance) && Double.parseDouble(AppUtils.formatAmount(balance)) > 0) {
				showFreezeDialog();
			} else {
				AppUtils.showToast(currentActivity, "您的冻结余额为0");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the store id through the shared AppUtils helper, which gets the dialog and the
	 * handler.
	 */
	private void requestGrade() {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("storeid", storeId);
		AppUtils.postRequest(this, "http://www.shopapp.example/phoneapi/index.php?act=store_up&op=get_grade",
				requestParams, storeType, responseHandler, progressDialog);
	}

	private void loadGrade() {
		if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
			AppUtils.showToast(currentActivity, "请检查网络连接");
			return;
		}
		HttpUtils httpUtils = new HttpUtils(10000);
		String url = "http://www.shopapp.example/phoneapi/index.php?act=store_setting&op=get_grade&storeid=" + storeId;
		// Shows the dialog only if it is not already up, so overlapping calls do not stack it.
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		httpUtils.send(HttpMethod.GET, url, new AccountOpenLevelCallback(this));
	}

	private void showFreezeDialog() {
		try {
			// 转账提示
			AlertDialog.Builder alerDialog = new AlertDialog.Builder(this);
			alerDialog.setTitle("贴心小提示").setMessage("冻结余额转至商城余额,可用于商城消费");
			alerDialog.setNegativeButton("取消", null);
			// Only the confirm button runs code, through StoreExtendConfirmListener. Cancel passes
			// a null listener and just closes the dialog.
			alerDialog.setPositiveButton("确定", new StoreExtendConfirmListener(this));
			alerDialog.create();
			alerDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 冻结余额转商城 */
	final void freezeBalance() {
		if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
			AppUtils.showToast(currentActivity, "请检查网络连接");
			return;
		}
		HttpUtils httpUtils = new HttpUtils(10000);
		// A cache expiry of 0 makes each call reach the server instead of reusing a cached
		// response.
		httpUtils.configCurrentHttpCacheExpiry(0);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("member_name", memberName);
		requestParams.addBodyParameter("store_id", "" + storeId);
		requestParams.addBodyParameter("money", balance);

		if (progressDialog != null)
			progressDialog.show();
		// The button is disabled before sending so repeated taps cannot post the transfer twice;
		// nothing here turns it back on.
		freezeButton.setEnabled(false);
		freezeButton.setClickable(false);

		httpUtils.send(HttpMethod.POST, "http://www.shopapp.example/phoneapi/index.php?act=balance&op=frozen",
				requestParams, new FrozenBalanceTransferCallback(this));
	}

	/**
	 * Used both at startup and by the refresh row. It posts member name and store id with caching
	 * off, so each refresh gets fresh figures.
	 */
	private void loadStoreInfo() {
		if (!AppUtils.isNetworkAvailable(currentActivity)) {
			AppUtils.showToast(currentActivity, "请检查网络连接!");
			return;
		}
		progressDialog.show();
		HttpUtils httpUtils = new HttpUtils(10000);
		httpUtils.configCurrentHttpCacheExpiry(0);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("member_name", memberName);
		requestParams.addBodyParameter("store_id", "" + storeId);
		httpUtils.send(HttpMethod.POST, "http://www.shopapp.example/phoneapi/index.php?act=ddh_tuiguang&op=info",
				requestParams, new StoreExtendCallback(this));
	}

	/** 返回 */
	@Override
	public void back(View view) {
		this.finish();
	}
}

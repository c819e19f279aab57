/*
 * Shows the daily sign-in status and lets the user sign in for the current store. showSignInfo
 * reads the Sigin_Datas passed in the "sigin_datas" extra, keeps its reward rules and today's
 * flag, and shows the reward for the current position. The sign button sends a sign request unless
 * today is already marked. Two bottom popups are built the same way: one lists the rules already
 * held in signRules, the other lists monthly data fetched from the server. SignInCallback and
 * MonthsSendCallback receive the replies, and the progress dialog opened before each request is
 * kept in progressDialog.
 */
package com.torvano.benben.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvano.benben.BenBenHelper;
import com.torvano.benben.R;
import com.torvano.benben.adapter.MonthsSendAdapter;
import com.torvano.benben.adapter.SigninAdapter;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.MonthsSendBean.MonthsSendDatas;
import com.torvano.benben.domain.SigninAuthorityBean.Sigin_Datas;
import com.torvano.benben.domain.SigninAuthorityBean.Sigin_Datas.Is_sign;
import com.torvano.benben.utils.CommonUtils;
import com.torvano.benben.utils.DialogUtils;
import com.torvano.benben.utils.UserInfoManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.List;

/**
 * 签到
 */
@SuppressLint("NewApi")
public class SigninActivity extends BaseActivity implements View.OnClickListener {

	private TextView signDayText;

	Button signButton;

	ProgressDialog progressDialog;

	private String memberName;

	private int storeId;

	private LinearLayout monthsLayout;

	/**
	 * Reward rules from the sign data; null until showSignInfo finds that data.
	 */
	private List<Is_sign> signRules;
	
	/**
	 * Set from the sign data; when true, the sign button only shows a toast.
	 */
	boolean isSignedToday=false;// 当天是否签到过
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signin);
		BenBenApplication.getInstance().addActivity(this);
		memberName = BenBenHelper.getInstance().getUsername();
		storeId = BenBenApplication.getInstance().getStoreId();
		// 标题栏
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setClickable(true);
		backLayout.setOnClickListener(this);
		TextView titleName = (TextView) findViewById(R.id.title_textName);
		titleName.setText("签到");
		initStatusBar();
		showSignInfo();
		toggleMonthsLayout();
	}

	private void initStatusBar() {
		signDayText = (TextView) findViewById(R.id.tv_daily_sign_number);
		signButton = (Button) findViewById(R.id.btn_daily_sign_signin);
		LinearLayout ruleLayout = (LinearLayout) findViewById(R.id.ll_sign_check);
		monthsLayout = (LinearLayout) findViewById(R.id.ll_bonus_check);
		signButton.setOnClickListener(this);
		ruleLayout.setOnClickListener(this);
		monthsLayout.setOnClickListener(this);
	}
	
	/**
	 * 显示签到情况
	 */
	private void showSignInfo(){
		Bundle bundle = getIntent().getExtras();
		 // The cast expects the same Sigin_Datas type the caller stored under "sigin_datas"; when
		 // it is absent, nothing is shown.
		 Sigin_Datas signData = (Sigin_Datas) bundle.getSerializable("sigin_datas");
		 if (signData != null) {
			isSignedToday = signData.todaySign;
			signRules = signData.isSign;
			String oldDays = signData.oldDays;
			CommonUtils.log("--11==is_sigin.size():"+signRules.size()+"==olddays:"+oldDays);
			if (!isSignedToday) {
				// An empty or literal "null" day count stops here with a toast and leaves the
				// reward text unchanged.
				if (TextUtils.isEmpty(oldDays) || "null".equals(oldDays)) {
					CommonUtils.showToast(SigninActivity.this, "服务器返回数据错误");
					return;
				}
				// One leading + or - is removed so that parseInt sees a bare number.
				if (oldDays.startsWith("+") || oldDays.startsWith("-")) {
					oldDays = oldDays.substring(1);
				}
				// Not signed today: the stripped count is used directly as the rule index, except
				// when it equals the list size, where rule 0 is shown; with 7 rules, "3" shows
				// rule 3 and "7" shows rule 0.
				if (Integer.parseInt(oldDays)==signRules.size()) {
					String todayMoney = signRules.get(0).money;
					signDayText.setText(todayMoney);
				} else if(Integer.parseInt(oldDays)!=signRules.size()){					
					String todayMoney = signRules.get(Integer.parseInt(oldDays)).money;
					signDayText.setText(todayMoney);
				}else{
					CommonUtils.showToast(SigninActivity.this, "服务器返回数据错误");
				}
			} else {
				signButton.setText("已签到   √");
				if (TextUtils.isEmpty(oldDays) || "null".equals(oldDays)) {
					CommonUtils.showToast(SigninActivity.this, "服务器返回数据错误");
					return;
				}
				if (oldDays.startsWith("+") || oldDays.startsWith("-")) {
					oldDays = oldDays.substring(1);
				}
				// Signed today: the rule index is the count minus one, so "3" shows rule 2.
				int index = Integer.parseInt(oldDays);
				String todayMoney = signRules.get(Math.abs(index)-1).money;
				signDayText.setText(todayMoney);
			}
		}
		
	}
	
	/**
	 * 显示连续签到相关信息
	 */
	private void toggleMonthsLayout() {
		// Defaults to false, so the monthly row stays hidden unless the caller asks for it.
		boolean flag = getIntent().getBooleanExtra("monthsLimit", false);
		if (flag) {
			monthsLayout.setVisibility(View.VISIBLE);			
		} else {
			monthsLayout.setVisibility(View.GONE);			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.btn_daily_sign_signin:
			if(isSignedToday){
				CommonUtils.showToast(SigninActivity.this, "今天已签到");
			}else{				
				// The dialog opens before signIn so the user sees progress; signIn closes it
				// itself when there is no network.
				progressDialog = DialogUtils.showProgressDialog(this, "正在签到中");
					signIn();
			}
			break;
		case R.id.ll_sign_check:
			if (signRules != null && signRules.size() > 0) {
				showRulesPopup(signRules);
			} else {
				CommonUtils.showToast(SigninActivity.this, "没有签到规则的数据");
			}
			break;
		case R.id.ll_bonus_check:
			fetchMonthInfo();
			break;
		}
	}

	/**
	 * 查看每月信息
	 */
	private void fetchMonthInfo() {
		if (CommonUtils.isNetworkAvailable(this)) {
			progressDialog = DialogUtils.showProgressDialog(this, "正在获取数据");
			// The request times out after 10000 ms, and the zero cache expiry makes each tap fetch
			// fresh monthly data.
			HttpUtils httpUtils = new HttpUtils(10000);
			httpUtils.configCurrentHttpCacheExpiry(0);
			String url = "http://www.shopapp.example/"
					+ "mobile/index.php?act=api_month&op=month_info&storeid="
					+storeId+"&monthtag=search";
					
			httpUtils.send(HttpMethod.GET, url,
					new MonthsSendCallback(this));
		} else {
			CommonUtils.showToast(this, "请检查网络连接");
		}
	}

	/**
	 * 底部显示每月赠送详情
	 */
	final void showMonthsPopup(List<MonthsSendDatas> datas) {
		final PopupWindow pop = new PopupWindow();
		View view = LayoutInflater.from(this).inflate(R.layout.layout_months_send_list,
				null);
		pop.setContentView(view);
		int height = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getHeight();
		pop.setWidth(LayoutParams.WRAP_CONTENT);
		// Half the screen height with wrap-content width; setting a background drawable together
		// with focusable and outside-touchable lets a tap outside close the popup.
		pop.setHeight(height / 2);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		pop.setAnimationStyle(R.style.MenuAnimationFade);
		pop.update();
		ListView monthsList = (ListView) view.findViewById(R.id.lv_month_bonus_list);
		MonthsSendAdapter monthsListAdapter = new MonthsSendAdapter(this,
				datas);
		monthsList.setAdapter(monthsListAdapter);
		// Anchored to the root layout, so the popup rises from the bottom centre whichever row was
		// tapped.
		pop.showAtLocation((View) findViewById(R.id.activity_signin), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				0, 0);
	}

	private void signIn() {
		// The store id here comes from UserInfoManager, not from the storeId field that
		// fetchMonthInfo uses.
		String url = "http://www.shopapp.example/"
				+ "mobile/index.php?act=login&op=sign_money&storeid="
				+ UserInfoManager.getInstance().getStoreId() + "&membername="
				+ memberName+"&signtag=true";
		if (CommonUtils.isNetworkAvailable(this)) {
			HttpUtils httpUtils = new HttpUtils(10000);
			httpUtils.configCurrentHttpCacheExpiry(0);
			httpUtils.send(HttpMethod.GET, url, new SignInCallback(this));
		} else {
			// Without a network, the dialog opened in onClick is closed here, because no callback
			// will arrive to close it.
			if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();}
			CommonUtils.showToast(this, "请检查网络连接");
		}
	}

	/**
	 * 底部弹窗显示签到规则
	 * 
	 * @param signRules
	 */
	private void showRulesPopup(List<Is_sign> signRules) {
		final PopupWindow pop = new PopupWindow();
		View view = LayoutInflater.from(this).inflate(R.layout.layout_signin_rules,
				null);
		pop.setContentView(view);
		int height = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getHeight();
		pop.setWidth(LayoutParams.WRAP_CONTENT);
		pop.setHeight(height / 2);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		pop.setAnimationStyle(R.style.MenuAnimationFade);
		pop.update();
		ListView signinList = (ListView) view.findViewById(R.id.rules_listview);
		// The list passed in is shown as it is; onClick only calls this method when the list has
		// at least one entry.
		SigninAdapter signinAdapter = new SigninAdapter(this, signRules);
		signinList.setAdapter(signinAdapter);
		pop.showAtLocation((View) findViewById(R.id.activity_signin), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}

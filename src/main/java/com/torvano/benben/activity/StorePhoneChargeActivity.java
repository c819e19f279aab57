/*
 * Lets a merchant pick or type a top-up amount and hands it to OnlinePayActivity. The preset
 * labels write fixed amounts into the amount field. Edits to that field, whether typed or set by a
 * preset, go through a PhoneChargeTextWatcher bound to this activity. The pay button forwards the
 * username and payAmount as intent extras. It refuses to continue while payAmount is null or
 * empty.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/** 
 * @函数功能描述 : 商家充值中心 
 */
@ContentView(R.layout.activity_phone_charge)
public class StorePhoneChargeActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.back_layout) private LinearLayout backLayout; 
	@ViewInject(R.id.titlebar_text) private TextView titleText; 
	
	@ViewInject(R.id.username_text) private TextView usernameText; 
	/**
	 * Package-visible, not private, so it can be reached from outside this class.
	 */
	@ViewInject(R.id.amount_edit) EditText amountEdit; 
	@ViewInject(R.id.preset10_text) private TextView preset10Text; 
	@ViewInject(R.id.preset20_text) private TextView preset20Text; 
	@ViewInject(R.id.preset30_text) private TextView preset30Text; 
	@ViewInject(R.id.preset50_text) private TextView preset50Text; 
	@ViewInject(R.id.preset100_text) private TextView preset100Text; 
	@ViewInject(R.id.preset200_text) private TextView preset200Text; 
	@ViewInject(R.id.preset300_text) private TextView preset300Text; 
	@ViewInject(R.id.preset500_text) private TextView preset500Text; 
	@ViewInject(R.id.pay_btn) private Button payButton; 
	
	private String username;
	/**
	 * Read when pay is pressed; it is never assigned in this class.
	 */
	String payAmount;
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BenBenApplication.getInstance().addActivity(this);

		// Taken from the session once; both the displayed name and the extra sent to the payment
		// screen use it.
		username = UserSession.getInstance().getMemberName();
		initViews();
	}
	
	private void initViews() {
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setClickable(true);
		titleText.setText("充值中心");
		backLayout.setOnClickListener(this);
		usernameText.setText(username);
		preset10Text.setOnClickListener(this);
		preset20Text.setOnClickListener(this);
		preset30Text.setOnClickListener(this);
		preset50Text.setOnClickListener(this);
		preset100Text.setOnClickListener(this);
		preset200Text.setOnClickListener(this);
		preset300Text.setOnClickListener(this);
		preset500Text.setOnClickListener(this);
		payButton.setOnClickListener(this);
		
		// setText on this field from a preset also triggers this watcher, so typed and preset
		// amounts take the same path.
		amountEdit.addTextChangedListener(new PhoneChargeTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
			case R.id.back_layout:
				finish();
				break;
			case R.id.preset10_text:
				amountEdit.setText("10");
				break;
			case R.id.preset20_text:
				amountEdit.setText("20");
				break;
			case R.id.preset30_text:
				amountEdit.setText("30");
				break;
			case R.id.preset50_text:
				amountEdit.setText("50");
				break;
			case R.id.preset100_text:
				amountEdit.setText("100");
				break;
			case R.id.preset200_text:
				amountEdit.setText("200");
				break;
			case R.id.preset300_text:
				amountEdit.setText("300");
				break;
			case R.id.preset500_text:
				amountEdit.setText("500");
				break;
			case R.id.pay_btn:
				// The intent is built first, but if no amount is present the method returns before
				// startActivity, so nothing is launched.
				Intent intent = new Intent(currentActivity, OnlinePayActivity.class);
				intent.putExtra("username", username);
				// Both null and the empty string count as no amount.
				if(payAmount==null || "".equals(payAmount))
				{
					AppUtils.showToast(currentActivity, "请输入或选择充值面额");
					return;
				}
				intent.putExtra("pay_amount", payAmount);
				startActivity(intent);
				break;
			default:
				break;
		}
	}
}

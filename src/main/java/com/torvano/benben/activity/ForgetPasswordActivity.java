/*
 * Password recovery entry: the verify button opens an SmsVerifier whose SmsEventHandler receives
 * this activity, and onSmsVerified moves on to ResetPasswordActivity with the verified phone. It
 * extends plain Activity rather than BaseActivity and hides the title bar itself.
 */
package com.torvano.benben.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.torvano.benben.R;
import com.torvano.benben.sms.SmsVerifier;

/**
 * 忘记密码: 短信验证手机号后进入重置密码页面
 */
public class ForgetPasswordActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forget_password);
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.forget_verify_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_verify_button:
			// Each tap builds a new verifier and handler.
			SmsVerifier verifier = new SmsVerifier();
			verifier.setEventHandler(new SmsEventHandler(this));
			verifier.show(this);
			break;
		case R.id.ll_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 手机号验证通过
	 */
	final void onSmsVerified(String country, String phone) {
		// The country is not passed on; only the phone goes to the reset screen.
		Intent intent = new Intent(this, ResetPasswordActivity.class);
		intent.putExtra("phone", phone);
		startActivity(intent);
		// Finishing here means going back from the reset screen skips this page.
		finish();
	}
}

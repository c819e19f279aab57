/*
 * Lets the user edit a personal signature. The current text arrives in the "signature_set" extra
 * and is placed in the input with the cursor at its end. SignatureConfirmClickListener handles the
 * confirm button, and the back handler closes the screen.
 */
package com.torvano.benben.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;

/** 
 * 个性签名修改
 */
public class SignatureSettingActivity extends BaseActivity {
	
	private String signature;
	EditText signatureInput;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, so the keyboard opens as soon as the screen appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		setContentView(R.layout.activity_signature_setting);
		BenBenApplication.getInstance().addActivity(this);
		signature = getIntent().getStringExtra("signature_set");
		initStatusBar();
	}
	
	private void initStatusBar(){
		signatureInput = (EditText) findViewById(R.id.modify_signature_content);
		if (!TextUtils.isEmpty(signature)) {
			signatureInput.setText(signature);
			// Placing the cursor after the last character lets typing continue the existing text.
			signatureInput.setSelection(signature.length());
		}
		Button confirmBtn = (Button) findViewById(R.id.goods_share_confirm);
		confirmBtn.setOnClickListener(new SignatureConfirmClickListener(this));
	}
	
	@Override
	public void back(View v){
		finish();
	}
	
}

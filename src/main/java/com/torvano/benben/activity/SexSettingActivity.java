/*
 * Lets the user choose a gender. onCreate reads the current value from the "sex_set" extra into
 * sex, and initStatusBar checks the matching radio button. It then gives a
 * SexCheckedChangeListener and a SexConfirmClickListener this activity to handle selection and
 * confirmation.
 */
package com.torvano.benben.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;

/**
 * 性别设定
 */
public class SexSettingActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_sex_setting);
		BenBenApplication.getInstance().addActivity(SexSettingActivity.this);
		sex = getIntent().getStringExtra("sex_set");// 获取性别
		initStatusBar();
	}

	private void initStatusBar() {
		RadioGroup group = (RadioGroup) findViewById(R.id.sex_radioGroup);
		RadioButton bt_boy = (RadioButton) findViewById(R.id.boy_radio);
		RadioButton bt_girl = (RadioButton) findViewById(R.id.girl_radio);
		// Only 男 or 女 preselects a button; empty or any other text leaves both unchecked.
		if (!TextUtils.isEmpty(sex)) {
			if (sex.equals("男")) {
				bt_boy.setChecked(true);
			} else if (sex.equals("女")) {
				bt_girl.setChecked(true);
			}
		} 
		Button confirm = (Button) findViewById(R.id.confirm_btn);
		group.setOnCheckedChangeListener(new SexCheckedChangeListener(this));
		confirm.setOnClickListener(new SexConfirmClickListener(this));
	}

	/**
	 * 返回键
	 * 
	 * @param view
	 */
	@Override
	public void back(View view) {
		// Overrides the base back handler and simply closes the screen.
		finish();
	}

	/**
	 * Package-private, so same-package classes such as the two listeners can read and set these
	 * fields.
	 */
	String sex; // 性别
	String selectedSex; // 所选性别
}

/*
 * Lets the user pick a constellation from a radio group and confirm it. The checked-change
 * listener and the confirm listener both receive this activity, and the package-visible
 * constellation field is where they can share the choice.
 */
package com.torvano.benben.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;

/**
 * 星座设置: 选中的星座名以 constellation 返回
 */
public class ConstellationSettingActivity extends BaseActivity {

	String constellation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_constellation_setting);
		BenBenApplication.getInstance().addActivity(this);
		RadioGroup group = (RadioGroup) findViewById(R.id.rg_constellation);
		group.setOnCheckedChangeListener(new ConstellationCheckedListener(this));
		Button confirm = (Button) findViewById(R.id.btn_constellation_confirm);
		confirm.setOnClickListener(new ConstellationConfirmListener(this));
	}

	@Override
	public void back(View view) {
		// Back only finishes; this path never sets a result.
		finish();
	}
}

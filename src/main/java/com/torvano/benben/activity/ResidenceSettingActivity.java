/*
 * Prefills a residence field from the "residence_set" extra with the keyboard shown. Back is
 * handled both by ResidenceSettingClickListener and by the back(View) override, which finishes the
 * screen.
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

public class ResidenceSettingActivity extends BaseActivity
{
	
	EditText residenceInput;
	private String residence;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before setContentView so the keyboard opens as soon as the screen appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		setContentView(R.layout.residence_setting);
		BenBenApplication.getInstance().addActivity(this);
		residence = getIntent().getStringExtra("residence_set");
		initStatusBar();
	}
	
	private void initStatusBar()
	{
		
		
		residenceInput = (EditText) findViewById(R.id.friend_residence_et);
		// The literal text "null" counts as no value. When there is a value, the cursor goes to
		// its end.
		if(!TextUtils.isEmpty(residence) && !"null".equals(residence)){
			residenceInput.setText(residence);
			residenceInput.setSelection(residence.length());
		}
		
		
		Button residenceSetBack = (Button) findViewById(R.id.residence_set_back);
		residenceSetBack.setOnClickListener(new ResidenceSettingClickListener(this));
	}
	
	@Override
	public void back(View v)
	{
		finish();
	}

}

/*
 * Shows the member's QR card page: the title, a display name, and the card text "benben:" followed
 * by the member name from UserSession.
 */
package com.torvano.benben.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.search.ProfileManager;
import com.torvano.benben.utils.UserSession;

/**
 * 我的二维码名片: 昵称和扫码加好友用的名片文字 (benben:会员名)
 */
public class DimensionActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dimension);
		BenBenApplication.getInstance().addActivity(this);
		findViewById(R.id.ll_back).setOnClickListener(new FinishClickListener(this));
		((TextView) findViewById(R.id.tv_title)).setText("我的二维码");
		String memberName = UserSession.getInstance().getMemberName();
		String nickname = ProfileManager.getInstance().getNickname();
		((TextView) findViewById(R.id.tv_nickname)).setText(TextUtils.isEmpty(nickname) || "null".equals(nickname) ? memberName : nickname);
		((TextView) findViewById(R.id.tv_dimension_text)).setText("benben:" + memberName);
	}
}

/*
 * Lists the nearby people who have greeted the user. onCreate sets the layout, registers the
 * activity with the application and injects the views, then initStatusBar shows the back bar and
 * header, sets the title and fills the list from a NearbyAdapter built on this activity. In
 * onClick only the back bar has a case, and it closes the screen.
 */
package com.torvano.benben.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.adapter.NearbyAdapter;
import com.torvano.benben.application.BenBenApplication;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 附近打招呼的人
 */
public class SayHelloChatActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.say_hello_chat_header_layout)
	private LinearLayout headerLayout;
	@ViewInject(R.id.back_layout)
	private LinearLayout backLayout;// 返回
	@ViewInject(R.id.title_tv)
	private TextView titleText;
	@ViewInject(R.id.list_view)
	private ListView listView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_3_say_hello_chat);
		BenBenApplication.getInstance().addActivity(SayHelloChatActivity.this);
		// Injection must come before initStatusBar, which uses every view field.
		ViewUtils.inject(currentActivity);
		initStatusBar();
	}

	private void initStatusBar() {
		backLayout.setVisibility(View.VISIBLE);
		headerLayout.setVisibility(View.VISIBLE);
		titleText.setText("附近打招呼的人");
		
		headerLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		NearbyAdapter adapter = new NearbyAdapter(currentActivity);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_layout:// 返回
			finish();
			break;
		default:
			break;
		}
	}

}

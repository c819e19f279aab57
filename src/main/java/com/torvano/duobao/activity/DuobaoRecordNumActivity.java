/*
 * Displays the codes a member holds for one draw: goods name, issue number, a participation
 * summary and a grid of codes, plus the open time and winning code once the draw is opened. All
 * data arrives as intent extras, including a serialized list of codes, and no request is made.
 * Each value is replaced from saved state when present and saved again in onSaveInstanceState, so
 * the screen can be rebuilt after recreation. initTitleBar sets the title and back button, then
 * initStatusBar fills the views from the fields.
 */
package com.torvano.duobao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.activity.BaseActivity;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.view.MyGridView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.util.List;

/**
 * 夺宝记录号码页面
 * 
 */
@ContentView(R.layout.activity_duobao_record_num)
public class DuobaoRecordNumActivity extends BaseActivity {
	@ViewInject(R.id.shangping_name)
	private TextView goodsNameView;
	@ViewInject(R.id.shangping_num)
	private TextView issueNumView;
	@ViewInject(R.id.open_time)
	private TextView openTimeView;
	@ViewInject(R.id.zhongjiang_num)
	private TextView openCodeView;
	@ViewInject(R.id.record_summary)
	private TextView summaryView;

	@ViewInject(R.id.open_detail_layout)
	private LinearLayout openDetailLayout;
	@ViewInject(R.id.open_code_layout)
	private LinearLayout openCodeLayout;

	@ViewInject(R.id.code_grid)
	private MyGridView codeGrid;

	private String goodsName;
	private String issueNum;
	private String state;
	private String openTime;
	private String openCode;
	private String participateCount;
	/**
	 * Code strings shown in the grid; cast unchecked from the serializable extra, and null if the
	 * caller sent none.
	 */
	private List<String> codeList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BenBenApplication.getInstance().addActivity(this);
		goodsName = getIntent().getStringExtra("goods_name");
		issueNum = getIntent().getStringExtra("issue_num");
		state = getIntent().getStringExtra("state");
		openTime = getIntent().getStringExtra("open_time");
		openCode = getIntent().getStringExtra("open_code");
		participateCount = getIntent().getStringExtra("num");
		codeList = (List<String>) getIntent().getSerializableExtra("gem_codeList");
		// When saved state is present, it replaces every value read from the intent, including the
		// code list.
		if (savedInstanceState != null) {
			goodsName = savedInstanceState.getString("goods_name");
			issueNum = savedInstanceState.getString("issue_num");
			state = savedInstanceState.getString("state");
			openTime = savedInstanceState.getString("open_time");
			openCode = savedInstanceState.getString("open_code");
			participateCount = savedInstanceState.getString("num");
			codeList = (List<String>) savedInstanceState.getSerializable("gem_codeList");
		}
		initTitleBar();
		initStatusBar();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("issue_num", issueNum);
		outState.putString("goods_name", goodsName);
		outState.putString("state", state);
		outState.putString("open_time", openTime);
		outState.putString("open_code", openCode);
		outState.putString("num", participateCount);
		// The cast requires codeList to be a Serializable list such as an ArrayList; a null list
		// is stored as null.
		outState.putSerializable("gem_codeList", (Serializable) codeList);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs after onCreate and reloads the same keys, so the fields end up with the values
		// onCreate already took.
		if (savedInstanceState != null) {
			goodsName = savedInstanceState.getString("goods_name");
			issueNum = savedInstanceState.getString("issue_num");
			state = savedInstanceState.getString("state");
			openTime = savedInstanceState.getString("open_time");
			openCode = savedInstanceState.getString("open_code");
			participateCount = savedInstanceState.getString("num");
			codeList = (List<String>) savedInstanceState.getSerializable("gem_codeList");
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	private void initStatusBar() {
		// Null or empty values are shown as blank text.
		goodsNameView.setText(AppUtils.isNotEmpty(goodsName) ? goodsName : "");
		issueNumView.setText(AppUtils.isNotEmpty(issueNum) ? issueNum : "");
		// A missing count is shown as zero: count "3" gives "took part 3 times", while null or
		// empty gives "took part 0 times".
		String summary = AppUtils.isNotEmpty(participateCount) ? "参与" + participateCount + "人次夺宝,以下是所有夺宝记录" : "参与0人次夺宝,以下是所有夺宝记录";
		summaryView.setText(summary);

		// "04": the draw has been opened
		if (AppUtils.isNotEmpty(state) && state.equals("04")) {
			openDetailLayout.setVisibility(View.VISIBLE);
			openCodeLayout.setVisibility(View.VISIBLE);
			openTimeView.setText(AppUtils.isNotEmpty(openTime) ? openTime : "");
			openCodeView.setText(AppUtils.isNotEmpty(openCode) ? openCode : "");
		} else {
			// Any other state, including null, hides both open rows, and GONE also frees their
			// space.
			openDetailLayout.setVisibility(View.GONE);
			openCodeLayout.setVisibility(View.GONE);
		}
		// The grid adapter receives the list exactly as held, even when it is null.
		codeGrid.setAdapter(new DuobaoRecordNumAdapter(this, currentActivity, codeList));
	}

	private void initTitleBar() {
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("夺宝详情");
		LinearLayout backButton = (LinearLayout) findViewById(R.id.back_btn);
		backButton.setVisibility(View.VISIBLE);
		backButton.setClickable(true);
		backButton.setOnClickListener(new DuobaoRecordNumCloseListener(this));
	}

}

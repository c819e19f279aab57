/*
 * Shows one draw's record details: the goods name passed in by the caller, and a list loaded from
 * the server for the current member and the given gem id. The gem id and goods name come from the
 * intent, are replaced by saved state when present, and are written back on save so they survive
 * recreation. The GET response goes to a DuobaoRecordDetailHandler built around this activity,
 * tagged with requestType.
 */
package com.torvano.duobao.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.activity.BaseActivity;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.view.LoadingDialog;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 中奖纪录详情页
 * 
 */
@ContentView(R.layout.activity_duobao_record_detail)
public class DuobaoRecordDetailActivity extends BaseActivity {

	@ViewInject(R.id.shangping_name)
	private TextView goodsNameView;
	@ViewInject(R.id.shangping_num)
	TextView issueNumView;
	@ViewInject(R.id.open_time)
	TextView openTimeView;
	@ViewInject(R.id.zhongjiang_num)
	TextView openCodeView;
	@ViewInject(R.id.open_detail_layout)
	LinearLayout openTimeLayout;
	@ViewInject(R.id.open_code_layout)
	LinearLayout openCodeLayout;
	@ViewInject(R.id.zhongjiang_xiangqing)
	TextView summaryView;
	@ViewInject(R.id.listview)
	ListView recordList;

	/**
	 * Identifies the draw whose details are requested; if the intent lacks gem_id it stays null,
	 * and string concatenation then puts the text null into the URL.
	 */
	private String gemId;

	private LoadingDialog loadingDialog;
	/**
	 * Request code passed along with the GET request.
	 */
	private final int requestType = 1;

	String goodsName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BenBenApplication.getInstance().addActivity(this);
		gemId = getIntent().getStringExtra("gem_id");
		goodsName = getIntent().getStringExtra("goods_name");
		// On recreation, saved values replace the intent extras.
		if (savedInstanceState != null) {
			goodsName = savedInstanceState.getString("goods_name");
			gemId = savedInstanceState.getString("gem_id");
		}
		// Created before loadRecords, which hands it to the request helper.
		loadingDialog = new LoadingDialog(this, R.style.loadingDialog, "获取数据...");
		initTitleBar();
		initStatusBar();
		loadRecords();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("gem_id", gemId);
		outState.putString("goods_name", goodsName);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// onRestoreInstanceState runs after onCreate, so these values are read a second time from
		// the same bundle.
		if (savedInstanceState != null) {
			goodsName = savedInstanceState.getString("goods_name");
			gemId = savedInstanceState.getString("gem_id");
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	private void initStatusBar() {
		goodsNameView.setText(goodsName);
	}

	@SuppressLint("HandlerLeak")
	private final Handler handler = new DuobaoRecordDetailHandler(this);

	private void loadRecords() {
		// The member id is read from the UserSession singleton at the moment the request is built.
		String url = "http://www.app-server.example/phoneapi/index.php?act=zero&op=logDetails&member_id="
				+ UserSession.getInstance().getMemberId() + "&gem_id=" + gemId;
		AppUtils.sendGetRequest(currentActivity, handler, loadingDialog, requestType, url);
	}

	private void initTitleBar() {
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("夺宝详情");
		LinearLayout backButton = (LinearLayout) findViewById(R.id.back_btn);
		backButton.setVisibility(View.VISIBLE);
		backButton.setClickable(true);
		backButton.setOnClickListener(new DuobaoRecordDetailCloseListener(this));
	}

}

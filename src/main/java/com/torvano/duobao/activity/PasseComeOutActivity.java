/*
 * Lists past draw results for one gem in a pull-to-refresh list. The gem id comes from the intent,
 * or from saved state after recreation. The first page is requested once in onCreate. Responses go
 * to PasseComeOutHandler, and refresh events go to PasseComeOutRefreshListener.
 */
package com.torvano.duobao.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.activity.BaseActivity;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.pulltorefresh.PullToRefreshListView;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.view.LoadingDialog;
import com.torvano.duobao.adapter.UserListAdapter;
import com.torvano.duobao.model.IssueDetail;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/********
 * 类名称：PasseComeOutActivity
 * 类描述：往期揭晓
 */
public class PasseComeOutActivity extends BaseActivity implements View.OnClickListener {
	
	@ViewInject(R.id.titlebar_backlayout)
	private LinearLayout backLayout;
	@ViewInject(R.id.titlebar_city_textview)
	private TextView titleText;
	
	@ViewInject(R.id.pulltofresh_listview)
	PullToRefreshListView refreshListView;

	ArrayList<IssueDetail> reviews;
	
	UserListAdapter adapter;

	String gemId;
	LoadingDialog loadingDialog;
	ListView listView;

	int page = 1;
	int initialPage = 1;
	private final int initialState = 1;
	
	private Handler handler = new PasseComeOutHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.db_duobao_activity_passe_come_out);
		BenBenApplication.getInstance().addActivity(this);
		// Binds the @ViewInject fields. It must follow setContentView and come before
		// initStatusBar, which uses them.
		ViewUtils.inject(currentActivity);

		loadingDialog = new LoadingDialog(currentActivity, R.style.MyRoateDialog2, "正在获取数据");
		gemId = this.getIntent().getStringExtra("gem_id");
		// Saved state, when present, replaces the intent value, so a recreated screen reloads the
		// same gem.
		if(savedInstanceState != null){
			gemId = savedInstanceState.getString("gem_id");
		}
		initStatusBar();
		loadReviews(page, gemId);
	}
	
	/*************
	 * 保存下载数据，当activity被摧毁时
	 * 用来恢复界面
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("gem_id", gemId);
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * restore the saved data when the activity is recreated
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs after onCreate has already requested the first page with the same id.
		if (savedInstanceState != null) {
			gemId = savedInstanceState.getString("gem_id");
		}
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	public void loadReviews(int requestPage, String gemId) {
		// The query carries the gem id, the requested page and a fixed limit of 20 rows.
		String reviewsUrl = "http://www.shop.example/phoneapi/index.php?act=zero&op=review&gem_id=" + gemId
				+ "&page=" + requestPage + "&limit=20";
		AppUtils.requestData(currentActivity, refreshListView, handler, loadingDialog, initialState, reviewsUrl);	
				
	}
	

	/****
	 * 初始化选择标题
	 */
	public void initStatusBar() {
		listView = refreshListView.getRefreshableView();

		titleText.setText("往期揭晓");
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);

		refreshListView.setOnRefreshListener(new PasseComeOutRefreshListener(this));
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Only the back layout is registered with this listener, so it is the only id handled.
		case R.id.titlebar_backlayout:
			finish();
			break;
		}
	}

}

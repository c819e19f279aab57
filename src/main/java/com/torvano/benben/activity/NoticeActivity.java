/*
 * Shows stored push notices from ProfileManager in a list with pull-to-refresh and delete on long
 * press. Loading and deleting each run on a new background thread and then update views through
 * runOnUiThread, so the notices and noticeAdapter fields are written from worker threads and read
 * on the UI thread. Every load builds a new NoticeAdapter over the freshly read list and replaces
 * the old one. A pull calls initStatusBar, which starts a reload and stops the spinner.
 */
package com.torvano.benben.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.adapter.NoticeAdapter;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.search.ProfileManager;
import com.torvano.benben.domain.NoticeBean;
import com.torvano.benben.domain.NoticePsBean;

import java.util.List;

/**
 * 消息列表
 *
 */
@SuppressLint("HandlerLeak")
public class NoticeActivity extends BaseActivity{

	private List<NoticeBean.Notice_MsgBean> notices;
	ListView noticeList;
	private SwipeRefreshLayout refreshLayout;
	NoticeAdapter noticeAdapter;
	List<NoticePsBean> pushMessages;
	ProfileManager noticeManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		BenBenApplication.getInstance().addActivity(this);
		// 初始化数据
		noticeManager = ProfileManager.getInstance();
		initViews();
	}

	private void initViews() {
		LinearLayout btnBack = ((LinearLayout) findViewById(R.id.btn_back));
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setClickable(true);
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				NoticeActivity.this.finish();
			}
		});
		((TextView) findViewById(R.id.activity_title)).setText("消息");
		noticeList = (ListView) findViewById(R.id.lv_list);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
		// Sets the colour of the pull-to-refresh spinner.
		refreshLayout.setColorSchemeResources(R.color.loading_color);
		loadNotices();
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull triggers a full reload through initStatusBar.
				initStatusBar();
			}
		});
		// 初始化监听
		initListListener();
	}

	private void initListListener() {
		noticeList.setOnItemLongClickListener(new OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
				// The list position is used directly as the index into notices.
				int index = position;
				confirmDelete(index);
				// Returning true consumes the long press, so no ordinary item click follows it.
				return true;
			}
		});
	}
	final void confirmDelete(final int position){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog
				.setTitle("系统提示")
				.setMessage("确定要删除吗?")
				.setNeutralButton("取消",null)
				.setPositiveButton("确定",new AlertDialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String noticeId = null;
						// Before any list has loaded, confirming does nothing.
						if(notices!=null){
							noticeId =notices.get(position).ID;
						}else{
							return;
						}
						deleteNotice(noticeId, position);
					}

				}).show();
	}

	private void deleteNotice(final String noticeId, final int position) {
		new Thread(){
			@Override
			public void run() {
				// The stored notice is deleted by ID on the worker thread before the row is
				// removed on the UI thread. The size check skips the removal if a reload has
				// meanwhile left a shorter list.
				noticeManager.deletePushMessage(noticeId);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (notices != null && noticeAdapter != null && position < notices.size()) {
							notices.remove(position);
							noticeAdapter.notifyDataSetChanged();
						}
					}
				});
			}
		}.start();
	}

	protected void initStatusBar() {
		if(notices!=null){
			// The current adapter is cleared before the reload starts. The spinner is stopped here
			// right away and again when loadNotices finishes.
			noticeAdapter.clearNotices(notices);
			loadNotices();
			if(refreshLayout.isRefreshing()){
				refreshLayout.setRefreshing(false);
			}
		}else{
			loadNotices();
			if(refreshLayout.isRefreshing()){
				refreshLayout.setRefreshing(false);
			}
		}
	}

	private void loadNotices() {
		new Thread(){

			@Override
			public void run() {
				// Runs on the worker thread. A null result keeps whatever adapter was already set.
				notices = noticeManager.getPushMessages();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(notices!=null){
							noticeAdapter = new NoticeAdapter(NoticeActivity.this, notices);
							noticeList.setAdapter(noticeAdapter);
						}
						if(refreshLayout.isRefreshing()){
							refreshLayout.setRefreshing(false);
						}
					}
				});
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

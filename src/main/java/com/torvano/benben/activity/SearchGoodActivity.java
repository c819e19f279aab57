/*
 * Search entry screen. Tapping the box shows the saved search history or an empty view. The search
 * button hands the trimmed keyword to SearchGoodShowActivity, records it in ProfileManager's
 * history if it is new, and closes this screen. History item clicks and the clear-history footer
 * go to SearchGoodItemClickListener and SearchGoodClearClickListener, both built with this
 * activity.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torvano.benben.R;
import com.torvano.benben.adapter.SearchHistoryAdapter;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.search.ProfileManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 搜索界面
 * 
 */
public class SearchGoodActivity extends BaseActivity implements View.OnClickListener {
	
	@ViewInject(R.id.back_layout)
	private LinearLayout backLayout;// 返回
	@ViewInject(R.id.search_edit)
	private EditText searchEdit;// 搜索框
	@ViewInject(R.id.top_search_layout)
	private LinearLayout searchLayout;// 搜索按钮布局
	/**
	 * Static, so the last searched keyword stays reachable through the class after this screen
	 * finishes.
	 */
	public static String keyword;// 关键词
	@ViewInject(R.id.empty_history_layout)
	public LinearLayout emptyLayout;// 空界面
	@ViewInject(R.id.list_view)
	ListView historyListView;
	/**
	 * Public, so other classes such as the listeners built with this activity can reach the list's
	 * adapter and data.
	 */
	public SearchHistoryAdapter historyAdapter;
	public ArrayList searchHistory;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_good_layout);
		BenBenApplication.getInstance().addActivity(SearchGoodActivity.this);
		ViewUtils.inject(SearchGoodActivity.this);
		backLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		searchEdit.setOnClickListener(this);
		// Both the history list and the empty view stay hidden until the search box is tapped.
		emptyLayout.setVisibility(View.GONE);
		historyListView.setVisibility(View.GONE);
        // The footer is added before any adapter is set, because older ListView versions accept
        // footers only before setAdapter.
        addFooter();
		initStatusBar();
	}

	/**
	 * 初始化页面控件
	 */
	public void initStatusBar() {
		historyListView.setOnItemClickListener(new SearchGoodItemClickListener(this));
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_layout:// 返回
				finish();
				break;
			case R.id.search_edit:// 输入
				// History is reloaded on every tap, and a new adapter is built each time.
				searchHistory = ProfileManager.getInstance().getSearchHistory();
				if (searchHistory.size() != 0) {
					historyListView.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
					historyAdapter = new SearchHistoryAdapter(currentActivity, searchHistory);
					historyListView.setAdapter(historyAdapter);
				} else {
					historyListView.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
				}
				break;

			case R.id.top_search_layout:// 搜索
				// An empty keyword is still searched and recorded.
				keyword = searchEdit.getText().toString().trim();
				startActivity(new Intent(currentActivity, SearchGoodShowActivity.class).putExtra("issort", true).putExtra("text",keyword)
						.putExtra("issearch",true));
				
				// The keyword is recorded after the result screen starts; the contains check keeps
				// duplicates out of the history.
				if(!ProfileManager.getInstance().getSearchHistory().contains(keyword))//若已搜索过，则不添加
					ProfileManager.getInstance().addSearchHistory(keyword);
				finish();
				break;
			default:
				break;
			}
	}
	
	//添加列表底部的FooterView
	public void addFooter(){
        View footer = View.inflate(currentActivity,R.layout.clear_history_layout,null);
        historyListView.addFooterView(footer);
        footer.setOnClickListener(new SearchGoodClearClickListener(this));
    }
}

/*
 * Search entry screen that shows the keywords saved by ProfileManager. With a non-empty history,
 * it shows the list with an adapter and a header whose text gets its own click listener; with an
 * empty history, it shows the empty view. The search button launches the results screen with the
 * trimmed input and saves the keyword into history. This screen then finishes.
 */
package com.torvano.duobao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.activity.BaseActivity;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.search.ProfileManager;
import com.torvano.duobao.adapter.TextListAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 搜索历史记录
 * 
 */
public class DuoBaoSearchGoodActivity extends BaseActivity implements
		View.OnClickListener {
	
	@ViewInject(R.id.back_button)
	private LinearLayout backButton;
	@ViewInject(R.id.search_constraints)
	private EditText searchInput;
	@ViewInject(R.id.search_button)
	private LinearLayout searchButton;
	@ViewInject(R.id.emptyView)
	LinearLayout emptyView;

	@ViewInject(R.id.listView)
	ListView historyList;
	
	private String keyword;
	ArrayList<String> historyKeywords;
	TextListAdapter historyAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_good);
		BenBenApplication.getInstance().registerActivity(this);

		ViewUtils.inject(this);
		
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		searchInput.setOnClickListener(this);
		
		historyKeywords = ProfileManager.getInstance().getSearchHistory();
		// History visibility is decided once in onCreate; the list is not refreshed while this
		// screen stays open.
		if (historyKeywords.size() != 0) {
			historyList.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			historyAdapter = new TextListAdapter(currentActivity, historyKeywords);
			historyList.setAdapter(historyAdapter);
			addHeaderView();
		}else{
			historyList.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}	

		initStatusBar();
	}

	public void initStatusBar() {
		
		// The item listener is attached even when the list is hidden because history is empty.
		historyList.setOnItemClickListener(new DuoBaoSearchGoodItemClickListener(this));
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.search_button:
			// The keyword is trimmed, so input that is only spaces becomes an empty search.
			keyword = searchInput.getText().toString().trim();
			// No "isstc" extra is sent, so the results screen defaults it to false and runs a
			// keyword search with "text".
			Intent intent = new Intent(currentActivity,
					DuoBaoSearchGoodShowActivity.class)
					.putExtra("issort", true).putExtra("text", keyword)
					.putExtra("issearch", true);
			startActivity(intent);
			// 保存
			ArrayList<String> list = ProfileManager.getInstance()
					.getSearchHistory();// 获取本地保存的数据
			// The contains check keeps an exact repeat of a keyword out of history; "abc" and "
			// abc" differ only before trimming, so both end up as "abc" and are saved once.
			if (!list.contains(keyword)) {
				ProfileManager.getInstance().addSearchHistory(keyword);
			}
			// Finishing here means back from the results screen skips this screen.
			finish();
			break;
		}
	}
	
	/**
	 * Adds the footview layout as the list's first row, with a click handler on its text.
	 */
	public void addHeaderView(){
    	View header = View.inflate(currentActivity, R.layout.footview, null);
    	
    	TextView textView = (TextView) header.findViewById(R.id. tv_foot);
    	textView.setOnClickListener( new DuoBaoSearchGoodClickListener(this));
    	
    	historyList.addHeaderView(header);
    }
	

}

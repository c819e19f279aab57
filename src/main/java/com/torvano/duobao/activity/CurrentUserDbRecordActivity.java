/*
 * Lists the participation records for one item, identified by gem_id, in a pull-to-refresh list.
 * onCreate takes gem_id from the intent, or from saved state after recreation, and loadRecords
 * requests the first page through AppUtils.sendRequest with the shared handler and message code 1.
 * handleResponse parses that response and, depending on the pull direction, either replaces the
 * list with a new adapter or appends to the current one. initStatusBar must run before any
 * response is handled, because it obtains the ListView that receives the adapter. onDestroy drops
 * queued handler messages.
 */
package com.torvano.duobao.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.torvano.benben.R;
import com.torvano.benben.activity.BaseActivity;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.pulltorefresh.PullMode;
import com.torvano.benben.pulltorefresh.PullToRefreshListView;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.view.LoadingDialog;
import com.torvano.duobao.adapter.RecordGroupAdapter;
import com.torvano.duobao.model.TimelineGroup;
import com.torvano.duobao.model.TimelineListResponse;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本期用户参与记录
 */
@ContentView(R.layout.activity_current_user_record)
public class CurrentUserDbRecordActivity extends BaseActivity {

	@ViewInject(R.id.refreshListView)
	private PullToRefreshListView refreshListView;

	private ListView listView;

	/**
	 * Page number used for the initial load in onCreate.
	 */
	private final int startPage = 1;
	private final int pageSize = 1;
	int currentPage = 1;
	String gemId;

	private List<TimelineGroup> records;
	private RecordGroupAdapter recordAdapter;
	private ImageLoader imageLoader;
	private LoadingDialog loadingDialog;

	/**
	 * Handler passed to every request; handleResponse expects messages with what == 1 to carry the
	 * raw response body as a String in obj.
	 */
	private final Handler handler = new CurrentUserDbRecordHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BenBenApplication.getInstance().registerActivity(this);
		imageLoader = ImageLoader.getInstance();
		AppUtils.initImageLoader(this, imageLoader);

		initStatusBar();

		loadingDialog = new LoadingDialog(this, R.style.Theme_Light_Dialog,
				"正在获取数据...");

		gemId = this.getIntent().getStringExtra("gem_id");
		// Saved state overrides the intent extra, so a recreated activity reloads the same item.
		if (savedInstanceState != null) {
			gemId = savedInstanceState.getString("gem_id");
		}
		loadRecords(startPage, gemId);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("gem_id", gemId);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			gemId = savedInstanceState.getString("gem_id");
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * A body counts as success only when its "result" field equals "ok". Any other value shows
	 * datas.errorText as a toast, and malformed JSON shows a generic toast. The finally block
	 * stops the refresh indicator whether parsing succeeded or threw.
	 */
	final void handleResponse(Message msg) {
		String result = null;
		switch (msg.what) {
		case 1:
			result = (String) msg.obj;
			AppUtils.logDebug("--11----本期用户参与记录:" + result);
			if (AppUtils.hasText(result)) {
				try {
					JSONObject json = new JSONObject(result);
					String resultCode = json.getString("result");
					if ("ok".equals(resultCode)) {
						TimelineListResponse response = new Gson().fromJson(
								result, TimelineListResponse.class);

						// PULL_FROM_START (a fresh load) replaces the data: the old list is
						// cleared and a new adapter wraps the response's list. PULL_FROM_END
						// appends the page and only notifies the existing adapter.
						PullMode mode = refreshListView.getCurrentMode();
						if (mode == PullMode.PULL_FROM_START) {
							if (records != null)
								records.clear();
							// records becomes the response's own list, so when the response has no
							// timelines it is null and later appends are skipped.
							records = response.timelines;
							recordAdapter = new RecordGroupAdapter(
									currentActivity, records, imageLoader);
							listView.setAdapter(recordAdapter);
						} else if (mode == PullMode.PULL_FROM_END && records != null && response.timelines != null) {
							records.addAll(response.timelines);
							recordAdapter.notifyDataSetChanged();
						}
					} else {
						JSONObject datasObj = json.getJSONObject("datas");
						String errorMsg = datasObj.getString("errorText");
						AppUtils.showToast(currentActivity, errorMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					AppUtils.showToast(currentActivity, "数据异常...");
				} finally {
					if (refreshListView.isRefreshing()) {
						refreshListView.onRefreshComplete();
					}
				}
			} else {
				AppUtils.showToast(currentActivity, "没有数据");
			}
			break;
		default:
			break;
		}
	}

	private void initStatusBar() {
		LinearLayout backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setClickable(true);
		backButton
				.setOnClickListener(new CurrentUserDbRecordCloseListener(this));

		TextView textView = (TextView) findViewById(R.id.title);
		textView.setText("本期用户参与记录");

		// listView must be assigned here before loadRecords runs in onCreate, since handleResponse
		// calls setAdapter on it.
		listView = refreshListView.getRefreshableView();// 可刷新的listView
		refreshListView
				.setOnRefreshListener(new CurrentUserDbRecordRefreshListener(
						this));
	}

	/**
	 * Builds the query from the item id and page with a fixed limit of 20. For example, gemId "42"
	 * and page 2 give a query ending "&gem_id=42&page=2&limit=20". gemId is appended without
	 * encoding, and a null one becomes the text "null".
	 */
	void loadRecords(int page, String gemId) {
		StringBuilder url = new StringBuilder();
		url.append("http://www.app.example/phoneapi/index.php");
		url.append("?act=zero&op=involvedUser");
		url.append("&gem_id=");
		url.append(gemId);
		url.append("&page=");
		url.append(page);
		url.append("&limit=20");

		// The refresh view and loading dialog are passed so the request helper can drive them;
		// code 1 is the case handleResponse handles.
		AppUtils.sendRequest(currentActivity, refreshListView, handler,
				loadingDialog, 1, url.toString());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every pending callback and message, so a response arriving after
		// destruction never reaches handleResponse.
		handler.removeCallbacksAndMessages(null);
	}

}

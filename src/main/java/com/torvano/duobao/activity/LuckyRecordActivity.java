/*
 * Shows the member's lucky-draw records in a pull-to-refresh list. Each resume requests the
 * current page, and the response reaches handleResponse through LuckyRecordHandler. A pull from
 * the start replaces the list, and a pull from the end appends to it. Tapping a record opens
 * LuckyUserOrderActivity or the order list, depending on its isOrdered flag. An empty view added
 * beside the list is shown when there is nothing to display.
 */
package com.torvano.duobao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvano.benben.R;
import com.torvano.benben.activity.BaseActivity;
import com.torvano.benben.activity.OrderListActivity;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.pulltorefresh.PullMode;
import com.torvano.benben.pulltorefresh.PullToRefreshListView;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.view.LoadingDialog;
import com.torvano.duobao.adapter.LuckyRecordAdapter;
import com.torvano.duobao.model.OpenedListResponse;
import com.torvano.duobao.model.OpenedProduct;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名称：LuckyRecordActivity
 * 类描述：幸运夺宝记录界面
 */
@ContentView(R.layout.db_activity_lucky_records)
public class LuckyRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.titlebar_backlayout)
	private LinearLayout backLayout;
	@ViewInject(R.id.titlebar_city_textview) 
	private TextView titleText;
	@ViewInject(R.id.new_pulltofresh_listview)
	private PullToRefreshListView refreshListView;
		
	private ListView listView;
	private LuckyRecordAdapter adapter;
	private View emptyView;
	private LoadingDialog loadingDialog;
	
	private List<OpenedProduct> records;
	int pageNumber = 1;
	int initialPage = 1;
	private final int initialState = 1;
	private String memberName;
	private int storeId;
	
	/**
	 * Responses from AppUtils.requestData arrive on this handler. onDestroy clears its queue so no
	 * pending message reaches the finished activity.
	 */
	private Handler handler = new LuckyRecordHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BenBenApplication.getInstance().addActivity(this);
		memberName = UserSession.getInstance().getMemberName();
		storeId = BenBenApplication.getInstance().getStoreId();

		loadingDialog = new LoadingDialog(currentActivity, "正在加载数据..");
		//初始化状态栏
		initStatusBar();
			
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, including the first, so coming back from another screen
		// requests the current pageNumber again.
		loadPage(pageNumber);
	}
	
	void loadPage(int pageNumber) {
		// The query carries the member name, the store id, the requested page, a fixed limit of 10
		// and the member id.
		String url = "http://www.shop.example/phoneapi/index.php?act=zero&op=luckyLog&member_name=" + memberName
				+ "&store_id=" + storeId + "&page=" + pageNumber + "&limit=10"
				+ "&member_id=" + UserSession.getInstance().getMemberId();
		AppUtils.requestData(currentActivity, refreshListView, handler, loadingDialog, initialState, url);
	}
	/*
	 * 初始化状态栏
	 */
	private void initStatusBar() {
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setClickable(true);
		backLayout.setOnClickListener(new LuckyRecordBackListener(this));
	    titleText.setText("幸运记录");
		listView = refreshListView.getRefreshableView();
		
		emptyView = LayoutInflater.from(currentActivity).inflate(R.layout.db_duobao_record_empty_layout, null);
		((ViewGroup) refreshListView.getParent()).addView(emptyView);
		Button retryButton = (Button) emptyView.findViewById(R.id.imagetext_button);
		retryButton.setOnClickListener(new LuckyRecordHomeListener(this));
		listView.setOnItemClickListener(this);
		refreshListView.setOnRefreshListener(new LuckyRecordRefreshListener(this));	
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppUtils.log("--11---幸运记录点击位置:" + position);
		// Click positions are offset by one from records: position 1 maps to records.get(0).
		OpenedProduct product = records.get(position - 1);
		String hasOrderedStr = product.isOrdered;
		// An isOrdered value of "0" opens LuckyUserOrderActivity with the gem id and goods name,
		// and "1" opens OrderListActivity. Any other value does nothing.
		if("0".equals(hasOrderedStr)){
			Intent intent = new Intent(currentActivity, LuckyUserOrderActivity.class);
			intent.putExtra("gem_id", product.gemId)
			.putExtra("goods_name", product.goodsName);
			startActivity(intent);
		}else if("1".equals(hasOrderedStr)){
			Intent intent = new Intent(currentActivity, OrderListActivity.class);
			startActivity(intent);
		}
	}
	
	/*******
	 * handle http's response
	 * 
	 * @param msg
	 */
	void handleResponse(Message msg) {
		switch (msg.what) {
		case 1:
			String response = (String) msg.obj;
			AppUtils.log("--11---幸运夺宝记录:" + response);
			if (AppUtils.isNotEmpty(response)) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					String result = jsonObject.getString("result");
					// The pull direction of the refresh in progress decides whether this page
					// replaces the list or extends it.
					PullMode mode = refreshListView.getCurrentMode();
					if ("ok".equals(result)) {
						Gson gson = new Gson();
						OpenedListResponse recordResponse = gson.fromJson(response, OpenedListResponse.class);
						
						if (mode == PullMode.PULL_FROM_START) {
							// The old list is cleared before the new page is swapped in. A null
							// products field leaves records null and shows the empty view.
							if(records != null){
								records.clear();
							}
							records = recordResponse.products;
							if (records == null) {
								listView.setEmptyView(emptyView);
							}
							adapter = new LuckyRecordAdapter(currentActivity, records);
							listView.setAdapter(adapter);
						} else if (mode == PullMode.PULL_FROM_END) {
							// Appending needs both an existing list and a non-null products field;
							// otherwise the extra page is dropped.
							if (records != null && recordResponse.products != null) {
								records.addAll(recordResponse.products);
								adapter.notifyDataSetChanged();
							}
						}
					} else {
						if (mode == PullMode.PULL_FROM_START) {
							listView.setEmptyView(emptyView);
						} else if (mode == PullMode.PULL_FROM_END) {
							// A failed load-more reads datas.errorText and shows it as a toast. If
							// that field is missing, the call throws into the catch below.
							JSONObject object = jsonObject.getJSONObject("datas");
							String errorText = object.getString("errorText");
							AppUtils.showToast(currentActivity, errorText);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					listView.setEmptyView(emptyView);
				} finally {
					// Runs on success and on JSON failure alike, so the refresh indicator stops.
					// An empty response takes the outer else branch and does not reach this block.
					if (refreshListView.isRefreshing()) {
						refreshListView.onRefreshComplete();
					}
				}
			} else {
				AppUtils.showToast(currentActivity, "没有数据");
			}
			break;
		}
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);	
	}
	
	
	
}

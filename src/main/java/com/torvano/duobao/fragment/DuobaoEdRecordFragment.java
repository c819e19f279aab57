/*
 * Lists the member's announced records (state=4 in the request) in a pull-to-refresh list, ten per
 * page. onCreateView injects views, sets listeners and requests the first page via
 * AppUtils.requestData with the handler and defaultState. handleResponse parses messages whose
 * what is 1 into WinningRecord items and either replaces or extends records, depending on the pull
 * mode when the answer lands. onItemClick reads the same records list, so its order must match the
 * adapter's rows. onStop drops pending messages and onDestroy frees the helper and the image
 * caches.
 */
package com.torvano.duobao.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.pulltorefresh.PullMode;
import com.torvano.benben.pulltorefresh.PullToRefreshListView;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.view.LoadingDialog;
import com.torvano.duobao.activity.DuocommodityActivty;
import com.torvano.duobao.adapter.SimpleRecordAdapter;
import com.torvano.duobao.model.RecordSummaryListResponse;
import com.torvano.duobao.model.WinningRecord;
import com.torvano.duobao.view.RecordViewHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 夺宝 已揭晓  之记录
 */  
public class DuobaoEdRecordFragment extends Fragment implements AdapterView.OnItemClickListener{
	/**
	 * Taken from the session and application in onCreateView and reused for every page request.
	 */
	private String memberName;
	private int storeId;
	
	/**
	 * Assigned in onAttach; since that runs before onCreateView, it is ready for the loading
	 * dialog built there.
	 */
	private Activity activity;
	private View emptyView;
	private ListView listView;
	private LoadingDialog loadingDialog;
	
	private ImageLoader imageLoader;
	private RecordViewHelper recordHelper;
	/**
	 * Rows for the adapter and for click lookup; null until a page with records arrives.
	 */
	private List<WinningRecord> records;
	private SimpleRecordAdapter adapter;
	
	/**
	 * Both start at 1, the page loaded by onCreateView.
	 */
	int currentPage = 1;
	int startPage = 1;
	
	@ViewInject(R.id.duobao_ed_record_listView) private PullToRefreshListView pullListView;
	
	/**
	 * Passed to requestData; handleResponse only handles what == 1, so the values must match.
	 */
	private final int defaultState = 1;
	/**
	 * Holds this fragment and receives every request's result; onStop clears it.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler handler = new DuobaoEdRecordHandler(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_duobao_ed_record, container, false);
		// Fills pullListView, so it has to come before initViews.
		ViewUtils.inject(this, root);
		memberName = UserSession.getInstance().getMemberName();
		storeId = BenBenApplication.getInstance().getStoreId();
		
		loadingDialog = new LoadingDialog(activity,"正在加载数据..");
		imageLoader = ImageLoader.getInstance();
		recordHelper = new RecordViewHelper();
		
		// Initialises the loader before the adapters below are given it.
		AppUtils.initImageLoader(getActivity(), imageLoader);
		initViews();
		loadRecords(currentPage);
		return root;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	/** 
	 * 处理消息 
	 *  
	 * @param msg 
	 */  
	void handleResponse(Message msg) {  
	    // Messages with any other what are ignored.
	    switch (msg.what) {  
	    case 1:  
	    	String result = (String) msg.obj;
	    	
	    	AppUtils.log("--11---已揭晓的夺宝记录:"+result);  
	    	
	    	// An empty or null body only shows a no-data toast.
	    	if(AppUtils.isNotEmpty(result)){
	    		try {
	    			JSONObject jsonObject = new JSONObject(result);
					// A missing result key throws JSONException and ends in the catch with the
					// empty view shown.
					String status = jsonObject.getString("result");
					// The mode read on arrival decides whether this page replaces or extends the
					// list.
					PullMode currentMode = pullListView.getCurrentMode();
					
					if("ok".equals(status)){
		    			RecordSummaryListResponse response = new Gson().fromJson(result, RecordSummaryListResponse.class);
		    			
		    			// Top refresh: old rows are cleared and the new page plus a new adapter
		    			// take their place, so 10 old rows and a new page of 7 leave 7.
		    			if(currentMode == PullMode.PULL_FROM_START){
		    				if(this.records != null){this.records.clear();}
		    				this.records = response.records;
		    				
		    				// No records in the answer leaves the list null, and the empty view is
		    				// set.
		    				if(this.records == null){
		    					listView.setEmptyView(emptyView);
		    				}
		    				adapter = new SimpleRecordAdapter(activity, this.records,  imageLoader, recordHelper);
		    				listView.setAdapter(adapter);
		    			}else if(currentMode == PullMode.PULL_FROM_END){
		    				// Bottom load: a page without records is ignored; otherwise it is
		    				// appended, or becomes the list with a new adapter if nothing was
		    				// loaded yet. Example: 10 rows plus 10 gives 20.
		    				if(response.records != null){
		    					if(this.records == null){
		    						this.records = response.records;
		    						adapter = new SimpleRecordAdapter(activity, this.records,  imageLoader, recordHelper);
		    						listView.setAdapter(adapter);
		    					}else{
		    						records.addAll(response.records);
		    						adapter.notifyDataSetChanged();
		    					}
		    				}
		    			}
					}else{
						// Non-ok result: top refresh shows the empty view; bottom load keeps rows
						// and toasts datas.errorText.
						if(currentMode == PullMode.PULL_FROM_START){
		    				listView.setEmptyView(emptyView);
		    			}else if(currentMode == PullMode.PULL_FROM_END){
		    				// Absent datas or errorText throws and reaches the catch.
		    				JSONObject jsonData = jsonObject.getJSONObject("datas");
		    				String message = jsonData.getString("errorText");
		    				AppUtils.showToast(activity, message);
		    			}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					listView.setEmptyView(emptyView);
				}finally{
					// Reached after every parsed attempt, so the pull indicator is released on
					// success and failure alike.
					if(pullListView.isRefreshing()){
			    		pullListView.onRefreshComplete();
			    	}
				}
	    	}else{
	    		AppUtils.showToast(activity,"没有数据");
	    	}
	    	break;
	    default:
	    	break;
	    }
	}
	
	/** 
	 * 加载记录 
	 *  
	 * @param pagerNumber 
	 */  
	void loadRecords(int pagerNumber) {  
		// Page pagerNumber with state=4 and limit=10, with member and store values as query
		// parameters.
		String url = "http://www.shop.example/phoneapi/index.php?act=zero&op=log&member_name="+memberName+"&store_id="
				+storeId+"&state=4&page="+pagerNumber+"&limit=10&member_id="+UserSession.getInstance().getMemberId();
		
		AppUtils.requestData(getActivity(), pullListView, handler, loadingDialog, defaultState, url);
	}
	
	@SuppressLint("InflateParams")
	private void initViews() {
		// The inner list that receives the adapter and the empty view.
		listView = pullListView.getRefreshableView();
		
		// Added to the pull list's parent so it can stand in for the list; the feedback button's
		// listener holds this fragment.
		emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_empty_view, null);
		((ViewGroup) pullListView.getParent()).addView(emptyView);
    	((Button)emptyView.findViewById(R.id.feedback)).setOnClickListener(new DuobaoEdRecordClickListener(this));
    	
		// Clicks are listened for on the pull wrapper; refreshes likewise.
		pullListView.setOnItemClickListener(this);
		pullListView.setOnRefreshListener(new DuobaoEdRecordRefreshListener(this));
		
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position is shifted down by one before indexing, so row 1 opens records[0]; the record's
		// own state is passed through unchanged.
		startActivity(new Intent(getActivity(), DuocommodityActivty.class).putExtra("gem_id", records.get(position-1).gemId).putExtra("state", records.get(position-1).state));
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Removes queued messages so nothing is handled after the fragment stops.
		handler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The loader is a shared instance, so clearing its caches here affects every other user of
		// it.
		if(recordHelper != null){recordHelper.release();}
		if(imageLoader != null && imageLoader.isInited()){
			imageLoader.clearDiskCache();
			imageLoader.clearMemoryCache();
		}
	} 
}

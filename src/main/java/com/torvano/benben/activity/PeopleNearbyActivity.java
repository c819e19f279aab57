/*
 * Shows a list of nearby users fetched from a server by the coordinates stored in the user
 * session. A popup under the filter button offers gender filters, clearing the user's stored
 * place, and opening a greeting chat screen. onCreate shows a progress dialog and starts repeating
 * high-accuracy location updates every 2000 ms. It loads everyone nearby at once only if the
 * session already holds both coordinates. All clicks, including the popup's items, go through the
 * same onClick. loadNearby sends a GET request with member name, store id, coordinates and gender,
 * and parseNearby turns a JSON reply into the list adapter.
 */
package com.torvano.benben.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torvano.benben.R;
import com.torvano.benben.adapter.NearByAdapter;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.NearByInfoBean;
import com.torvano.benben.domain.NearByInfoBean.NearByInfo;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class PeopleNearbyActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.listView)
	private ListView listView;
	@ViewInject(R.id.filterButton)
	private LinearLayout filterButton;

	// 定位相关
	public AMapLocationClient locationClient = null;
	public AMapLocationClientOption locationOption = null;
	/**
	 * Built during field initialization with this activity, before onCreate runs; onCreate then
	 * registers it with the location client.
	 */
	public NearbyLocationListener locationListener = new NearbyLocationListener(
			this);

	ProgressDialog progressDialog;
	private PopupWindow filterPopup;
	private LinearLayout girlOption;
	private LinearLayout boyOption;
	private LinearLayout allOption;
	private LinearLayout clearOption;

	private Context context;
	private NearByInfoBean nearbyInfo;

	private String memberName;
	int storeId;

	String longitude;
	String latitude;
	List<NearByInfo> nearbyList;
	private NearByAdapter adapter;

	UserSession userInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_people_nearby);
		BenBenApplication.getInstance().addActivity(this);
		ViewUtils.inject(this);

		context = this;
		filterButton.setOnClickListener(this);

		memberName = UserSession.getInstance().getMemberName();
		storeId = BenBenApplication.getInstance().getStoreId();

		nearbyInfo = new NearByInfoBean();

		// Shown before any request; only parseNearby in this class dismisses it.
		progressDialog = new ProgressDialog(currentActivity);
		progressDialog.setMessage("正在查找附近的人");
		progressDialog.show();

		userInfo = UserSession.getInstance();
		// 高德地图定位
		locationClient = new AMapLocationClient(this.getApplicationContext());
		locationClient.setLocationListener(locationListener);

		// 初始化定位
		locationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式
		locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
		// 设置定位参数
		// 设置定位是否需要反地址信息
		locationOption.setNeedAddress(true);
		// 设置是否只定位一次
		locationOption.setOnceLocation(false);
		// 设置是否强制刷新WIFI
		locationOption.setWifiActiveScan(true);
		// 设置是否允许模拟位置
		locationOption.setMockEnable(false);
		// 设置定位间隔
		locationOption.setInterval(2000);

		// 给定位客户端对象设置定位参数
		locationClient.setLocationOption(locationOption);
		// 启动定位
		locationClient.startLocation();

		// Coordinates come from the session, not from the location client just started; if either
		// is null, no request is made here.
		longitude = userInfo.getLongitude();
		latitude = userInfo.getLatitude();

		if (longitude != null && latitude != null) {
			loadNearby(longitude, latitude, "all");
		}

		listView.setOnItemClickListener(new NearbyItemClickListener(this));

	}

	@Override
	public void back(View view) {
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Updates stop whenever the activity leaves the screen; onDestroy then releases the client
		// itself.
		locationClient.stopLocation();// 停止定位
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		locationClient.onDestroy();
	}

	/**
	 * 筛选按钮点击
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Any click first closes an open popup, so choosing a filter hides it before the request
		// starts, and tapping the filter button again rebuilds a new popup.
		if (filterPopup != null && filterPopup.isShowing()) {
			filterPopup.dismiss();
		}

		switch (id) {
		case R.id.filterButton:
			// Half the display width is used for both sides: a 1080-pixel-wide display gives a 540
			// by 540 popup.
			int width = getWindowManager().getDefaultDisplay().getWidth() / 2;
			filterPopup = new PopupWindow(context);
			filterPopup.setWidth(width);
			filterPopup.setHeight(width);
			View contentView = View.inflate(context,
					R.layout.popup_nearby_filter, null);

			girlOption = (LinearLayout) contentView.findViewById(R.id.girl);
			boyOption = (LinearLayout) contentView.findViewById(R.id.boy);
			allOption = (LinearLayout) contentView.findViewById(R.id.all);
			clearOption = (LinearLayout) contentView.findViewById(R.id.clear);
			// This item is wired directly, while the other four are wired in bindFilterClicks; all
			// of them route back to this onClick.
			contentView.findViewById(R.id.say_hello_people).setOnClickListener(this);
			filterPopup.setContentView(contentView);

			ColorDrawable drawable = new ColorDrawable(context.getResources()
					.getColor(R.color.lightWhite));
			filterPopup.setBackgroundDrawable(drawable);
			filterPopup.setFocusable(true);
			filterPopup.setOutsideTouchable(true);

			filterPopup.showAsDropDown(filterButton);

			// Must run after the four option fields are assigned from contentView above, or
			// setting their listeners would hit null.
			bindFilterClicks();
			break;

		case R.id.all:
			progressDialog.show();
			loadNearby(longitude, latitude, "all");
			break;
		case R.id.girl:
			progressDialog.show();
			loadNearby(longitude, latitude, "girl");
			break;
		case R.id.boy:
			progressDialog.show();
			loadNearby(longitude, latitude, "boy");
			break;
		case R.id.clear:
			// Replaces the loading text on the shared dialog; nothing else in this class sets the
			// message again.
			progressDialog.setMessage("正在清除位置");
			progressDialog.show();
			clearLocation();
			break;
		case R.id.say_hello_people:
			startActivity(new Intent(context, SayHelloChatActivity.class));
			break;

		default:
			break;
		}

	}

	/**
	 * 清除位置
	 */
	private void clearLocation() {
		// The constructor argument is a 10000 ms timeout; the callback is given this activity.
		HttpUtils httpUtils = new HttpUtils(10000);
		String url = "http://www.shopservice.example/mobile/index.php?act=api_nearby&op=del_place&membername=" + memberName
				+ "&storeid=" + storeId;
		httpUtils.send(HttpMethod.GET, url, new ClearLocationCallBack(this));
	}

	private void bindFilterClicks() {
		girlOption.setOnClickListener(this);
		boyOption.setOnClickListener(this);
		allOption.setOnClickListener(this);
		clearOption.setOnClickListener(this);
	}

	/**
	 * 加载附近的人
	 */
	public void loadNearby(String longitude, String latitude, String gender) {
		HttpUtils httpUtils = new HttpUtils(10000);
		// gender is "all", "girl" or "boy", as passed from onCreate and onClick.
		String url = "http://www.shopservice.example/mobile/index.php?act=api_nearby&op=nearby_info&membername=" + memberName
				+ "&storeid=" + storeId + "&long=" + longitude
				+ "&lat=" + latitude + "&inquire=" + gender;
		AppUtils.logDebug("--11--附近的人url:" + url);
		httpUtils.send(HttpMethod.GET, url, new NearbyRequestCallBack(this));
	}

	/**
	 * 解析附近的人
	 */
	protected void parseNearby(String json) {
		Gson gson = new Gson();
		try {
			// A null result dismisses the dialog silently, and malformed JSON dismisses it with a
			// toast.
			nearbyInfo = gson.fromJson(json, NearByInfoBean.class);

			if (nearbyInfo != null) {
				progressDialog.dismiss();
				// Calling equals on the literal keeps a null result field from throwing; any
				// result other than "ok" leaves the previous list on screen.
				if ("ok".equals(nearbyInfo.result)) {// 有数据
					nearbyList = nearbyInfo.datas;
					// Each successful load builds a new adapter instead of updating the old one.
					adapter = new NearByAdapter(context, nearbyList);
					listView.setAdapter(adapter);
				}
			} else {
				progressDialog.dismiss();
			}

		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			progressDialog.dismiss();
			AppUtils.showToast(currentActivity, "没有相关数据");
		}
	}

}

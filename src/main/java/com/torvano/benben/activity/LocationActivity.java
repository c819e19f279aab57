/*
 * Starts continuous, high-accuracy location updates as soon as the screen is created. A
 * LocationSearchListener built with this activity receives the fixes. The client's life follows
 * the activity: onStop halts updates and onDestroy releases the client. initStatusBar only looks
 * up the back button and the POI list and wires the back button to finish().
 */
package com.torvano.benben.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.torvano.benben.R;
import com.torvano.benben.adapter.PoiAdapter;
import com.torvano.benben.application.BenBenApplication;

/**
 * 地理位置
 */
public class LocationActivity extends BaseActivity  implements OnClickListener {

	private ImageView backButton;
	
	public AMapLocationClient locationClient = null;
	/**
	 * Created at field initialisation, before onCreate, and bound to this activity from the start.
	 */
	public LocationSearchListener locationListener = new LocationSearchListener(this);
	public AMapLocationClientOption locationOption = null;
	GeocodeSearch geocodeSearch;

	ListView poiListView;
	
	double latitude;
	double longitude;
	
	PoiAdapter poiAdapter;
	
	LatLonPoint currentPoint;

	int searchRadius = 200;
	
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_location);
		BenBenApplication.getInstance().addActivity(this);
		initStatusBar();
		
		// Built with the application context so the client does not keep a reference to the
		// activity.
		locationClient = new AMapLocationClient(this.getApplicationContext());
		locationClient.setLocationListener(locationListener);
		locationOption = new AMapLocationClientOption();
		locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
		locationOption.setNeedAddress(true);
		// false keeps delivering fixes instead of stopping after the first one.
		locationOption.setOnceLocation(false);
		locationOption.setWifiActiveScan(true);
		// Mock locations are not accepted as fixes.
		locationOption.setMockEnable(false);
		locationClient.setLocationOption(locationOption);
		// Started only after the options are applied, so the first fix already uses them.
		locationClient.startLocation();
	}

	/**
	 * Runs before the location client exists, so the views are ready before any fix can arrive.
	 */
	private void initStatusBar() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		poiListView = (ListView) findViewById(R.id.lv_poi);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Stops updates while the screen is not visible; only onCreate calls startLocation.
		locationClient.stopLocation();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the client; it must not be used again after this.
		locationClient.onDestroy();
		
	}
}

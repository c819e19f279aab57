/*
 * Listens for location fixes and reverse-geocode results for the location picker. Each fix updates
 * the activity's latitude and longitude, then starts an asynchronous reverse-geocode query within
 * 200 around the activity's current point. The query result fills the activity's POI list with a
 * PoiAdapter and attaches a PoiItemClickListener that returns the chosen place. These steps share
 * their data only through the activity's fields.
 */
package com.torvano.benben.activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import com.torvano.benben.adapter.PoiAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LocationSearchListener implements AMapLocationListener,OnGeocodeSearchListener {

	final LocationActivity activity;
	 public LocationSearchListener(LocationActivity locationActivity) {
		this.activity=locationActivity;
	}
	
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		List<GeocodeAddress> addressList = result.getGeocodeAddressList();
		for (GeocodeAddress geocodeAddress : addressList) {
		String formatAddress = geocodeAddress.getFormatAddress();
		}
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// Coordinates are copied only for a non-null fix with error code 0; otherwise the previous
		// latitude and longitude stay in the activity fields.
		if (aLocation != null) {
				if (aLocation.getErrorCode() == 0) {
					int locationType = aLocation.getLocationType();
					activity.latitude = aLocation.getLatitude();
					activity.longitude = aLocation.getLongitude();
					double accuracy = aLocation.getAccuracy();

					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String date = df.format(new Date(aLocation.getTime()));

					String address = aLocation.getAddress();

					String country = aLocation.getCountry();

					String province = aLocation.getProvince();

					String city = aLocation.getCity();

					String district = aLocation.getDistrict();

					String street = aLocation.getStreet();

					String streetNum = aLocation.getStreetNum();

					String cityCode = aLocation.getCityCode();

					String adCode = aLocation.getAdCode();
				}
			
		}
		// This runs for every callback, even a null or failed fix, so the query then uses whatever
		// coordinates the activity last held. A new GeocodeSearch is created each time, with this
		// object as its listener.
		activity.currentPoint = new LatLonPoint(activity.latitude, activity.longitude);
		activity.geocodeSearch = new GeocodeSearch(activity);
		activity.geocodeSearch.setOnGeocodeSearchListener(this);
		// 逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
		 RegeocodeQuery query = new RegeocodeQuery(activity.currentPoint,200, GeocodeSearch.AMAP);
		// 异步查询
		 activity.geocodeSearch.getFromLocationAsyn(query);
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int resultcode) {
			// A null result or address returns here and leaves the current list adapter in place.
			if (result == null || result.getRegeocodeAddress() == null) {
				return;
			}
			List<PoiItem> poiItems = result.getRegeocodeAddress().getPois(); // 返回附近POI信息列表
			String city = result.getRegeocodeAddress().getCity();
			activity.poiAdapter = new PoiAdapter(activity, poiItems, city);
			activity.poiListView.setAdapter(activity.poiAdapter);
			activity.poiListView.setOnItemClickListener(new PoiItemClickListener(this));
	}
	
}

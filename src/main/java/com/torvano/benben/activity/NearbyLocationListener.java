/*
 * Receives AMap location fixes for PeopleNearbyActivity. On each successful fix it stores the
 * latitude and longitude as strings on the activity. It asks the server for nearby people when
 * userInfo holds no saved coordinates, then writes the new coordinates into userInfo. Failed fixes
 * are only logged, and the geocode callbacks do nothing.
 */
package com.torvano.benben.activity;

import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.torvano.benben.utils.AppUtils;

public class NearbyLocationListener implements AMapLocationListener,GeocodeSearch.OnGeocodeSearchListener{

			final PeopleNearbyActivity activity;
			
			public NearbyLocationListener(PeopleNearbyActivity activity){
				this.activity=activity;
			}
			
			@Override
			public void onLocationChanged(AMapLocation location) {
				// A null location is ignored entirely.
				if (location!=null) {
					// 判断定位是否成功
					if (location.getErrorCode() == 0) {
						// 获取定位类型
						location.getLocationType();

						// Only an error code of 0 reaches here; any other code goes to the error
						// log below.
						activity.latitude=String.valueOf(location.getLatitude());//获取纬度
						activity.longitude=String.valueOf(location.getLongitude());//获取经度

						AppUtils.log("纬度:::"+activity.latitude+"-------经度:::"+activity.longitude);

						// The check runs before the save below, so a fix that arrives while the
						// stored coordinates are empty, whether never set or cleared, triggers the
						// nearby request with the value "all".
						if (TextUtils.isEmpty(activity.userInfo.getLongitude()) || TextUtils.isEmpty(activity.userInfo.getLatitude())) {
							//请求附近的人服务器
				             activity.loadNearby(activity.longitude, activity.latitude, "all");
						}

						//保存当前的经纬度
						activity.userInfo.setLongitude(activity.longitude);
						activity.userInfo.setLatitude(activity.latitude);

					} else {
						Log.e("AmapError","location Error, ErrCode:"+ location.getErrorCode() + ", errInfo:"+ location.getErrorInfo());
					}
				}
			}
			
			/**
			 * Geocoding results are not used; both search callbacks are empty.
			 */
			@Override
			public void onRegeocodeSearched(RegeocodeResult result, int rCode) {}
			
			@Override
			public void onGeocodeSearched(GeocodeResult result, int rCode) {}
			
	}

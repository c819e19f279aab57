/*
 * Handles the server reply for the friends-circle background wall. A usable reply whose result is
 * "ok" carries a file name in datas.member_bgwall. An empty name puts the bundled default image on
 * the activity's static wall view. Otherwise the name becomes a full image URL, which is saved in
 * the activity's database under the given key and then downloaded.
 */
package com.torvano.benben.activity;

import android.widget.Toast;

import com.torvano.benben.R;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class BackgroundWallCallback extends RequestCallBack<String> {
	final FriendsCircleActivity activity;
	/**
	 * The key under which the wall URL is saved in the local database.
	 */
	final String key;
	BackgroundWallCallback(FriendsCircleActivity activity, String key){
		this.activity= activity;
		this.key= key;
	}
	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		String result = arg0.result;
		try {
			if (result == null || result.equals("") || result.equals("null")) {
				Toast.makeText(activity.context, "没有数据!", Toast.LENGTH_SHORT).show();
			} else {
				AppUtils.log("--11==initBgWall==" + result);
				JSONObject resultObj = new JSONObject(result);
				String resultStr = resultObj.getString("result");
				// Any result other than "ok" leaves the wall unchanged and shows nothing.
				if ("ok".equals(resultStr)) {
					JSONObject resultObject = resultObj.getJSONObject("datas");
					activity.bgWallName = resultObject.getString("member_bgwall");

					if (activity.bgWallName == null || "".equals(activity.bgWallName) || "null".equals(activity.bgWallName)) {
						FriendsCircleActivity.bgWallImage.setImageResource(R.drawable.bg_circle_of_friends);
					} else {
						activity.bgWallUrl = "http://www.chatapp.example/data/upload/mobile/userbgwall/" + activity.bgWallName;
						activity.dbHelper.saveBgWall(activity.bgWallUrl, key);
						activity.downloadBgWall(activity.bgWallUrl);

					}
				}

			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		Toast.makeText(activity.context, "请求失败!", Toast.LENGTH_SHORT).show();
	}
}

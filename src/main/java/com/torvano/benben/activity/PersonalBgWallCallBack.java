/*
 * Handles the reply to the member cover request for PersonalActivity. An ok reply with a cover
 * name sets the activity's bgWallUrl, saves it through the profile manager under memberName and
 * starts the download, in that order.
 */
package com.torvano.benben.activity;

import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's cover from get_member_bgwall: the url is saved under the member name, then the
 * image is downloaded. Without a cover the default picture stays.
 */
class PersonalBgWallCallBack extends RequestCallBack<String> {

	final PersonalActivity activity;
	final String memberName;

	PersonalBgWallCallBack(PersonalActivity activity, String memberName) {
		this.activity = activity;
		this.memberName = memberName;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			// getString throws when result is missing; the catch then logs it and nothing changes.
			if ("ok".equals(json.getString("result"))) {
				String bgWall = json.getJSONObject("datas").optString("member_bgwall");
				// The literal string null counts as no cover.
				if (AppUtils.isNotEmpty(bgWall) && !"null".equals(bgWall)) {
					activity.bgWallUrl = "http://www.shopservice.example/data/upload/mobile/userbgwall/" + bgWall;
					activity.profileManager.saveBgWall(activity.bgWallUrl, memberName);
					activity.downloadBgWall(activity.bgWallUrl);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException e, String s) {
		// A network failure only shows a toast; no saved or shown cover changes.
		AppUtils.showToast(activity, "请求失败!");
	}
}

/*
 * Handles the login profile request. On an ok result it copies the member fields from datas into
 * the given profile and starts the avatar download. It then saves the profile, with the account as
 * member name, through the ProfileManager, opens the main screen and finishes login. Other results
 * and HTTP failures toast a busy message.
 */
package com.torvano.benben.activity;

import android.content.Intent;

import com.torvano.benben.search.ProfileManager;
import com.torvano.benben.domain.UserProfileBean;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class LoginRequestCallback extends RequestCallBack<String> {

	final LoginActivity activity;
	final UserProfileBean profile;
	final String account;
	final ProfileManager callback;
	LoginRequestCallback(LoginActivity activity2,UserProfileBean userProfileBean,String account,final ProfileManager manager) {
		this.activity=activity2;
		this.profile=userProfileBean;
		this.account=account;
		this.callback=manager;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// The success toast and the dialog dismissal happen for any HTTP success, before the body
		// is checked, so an error result still shows the success toast first.
		AppUtils.showToast(activity, "登录成功");
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		String result = responseInfo.result;
		try {
			JSONObject json = new JSONObject(result);
			String resultFlag = json.getString("result");
			if ("ok".equals(resultFlag)) {
				// Every field is read with getString, so a missing key throws and skips everything
				// after it, including navigation to the main screen.
				JSONObject dataObj = json.getJSONObject("datas");
				String member_id = dataObj.getString("member_id");
				String member_avatar = dataObj.getString("member_avatar");
				String member_nickname = dataObj.getString("member_nickname");
				String member_sex = dataObj.getString("member_sex");
				String member_constellation = dataObj.getString("member_constellation");
				String member_birthday = dataObj.getString("member_birthday");
				String member_areainfo = dataObj.getString("member_areainfo");
				String member_signature = dataObj.getString("member_signature");
				String member_bgwall = dataObj.getString("member_bgwall");
				String member_time = dataObj.getString("member_time");

				//保存用户信息
				profile.setMember_areainfo(member_areainfo);
				profile.setMember_avatar(member_avatar);
				profile.setMember_birthday(member_birthday);
				profile.setMember_constellation(member_constellation);
				profile.setMember_id(member_id);
				profile.setMember_nickname(member_nickname);
				profile.setMember_sex(member_sex);
				profile.setMember_signature(member_signature);
				
				//下载用户头像
				activity.downloadAvatar(member_avatar);
				
				
				//更新用户信息
				profile.setMember_name(account);
				callback.saveProfile(profile);

				Intent intent = new Intent(activity,MainActivity.class);
				activity.startActivity(intent);
				activity.finish();

			} else {
				AppUtils.showToast(activity, "服务器繁忙,请稍候再试");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		AppUtils.showToast(activity, "服务器繁忙,请稍候再试!");
	}

}

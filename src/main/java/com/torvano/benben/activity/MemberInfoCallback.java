/*
 * Fills the voice call screen with the peer's name and avatar from a member info reply. The name
 * prefers remarks, then the nickname, then the activity's peerName, and the literal string null
 * counts as missing. A failed request is only logged, leaving the screen as it was.
 */
package com.torvano.benben.activity;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.easemob.easeui.utils.GlideCircleTransform;
import com.torvano.benben.R;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 来电时对方的资料: 显示备注名(或昵称)和头像
 */
class MemberInfoCallback extends RequestCallBack<String> {
	final VoiceCallActivity activity;

	MemberInfoCallback(VoiceCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// A reply can arrive after the call screen started finishing; its views are then left
		// alone.
		if (activity.isFinishing()) {
			return;
		}
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			// Any result other than ok leaves name and avatar unchanged.
			if (!"ok".equals(json.optString("result"))) {
				return;
			}
			JSONObject datas = json.getJSONObject("datas");
			String remarks = datas.optString("remarks");
			String nickname = datas.optString("member_nickname");
			if (!TextUtils.isEmpty(remarks) && !"null".equals(remarks)) {
				activity.nameView.setText(remarks);
			} else if (!TextUtils.isEmpty(nickname) && !"null".equals(nickname)) {
				activity.nameView.setText(nickname);
			} else {
				activity.nameView.setText(activity.peerName);
			}
			String avatar = datas.optString("member_avatar");
			if (!TextUtils.isEmpty(avatar) && !"null".equals(avatar)) {
				// A bare file name gets the avatar upload folder prefixed; a value already
				// starting with http is used as given.
				if (!avatar.startsWith("http")) {
					avatar = "http://www.chatapp.example/data/upload/mobile/useravatar/" + avatar;
				}
				// The placeholder shows until the image loads, and the image is cropped to a
				// circle.
				Glide.with(activity).load(avatar).placeholder(R.drawable.defaultavtar)
						.transform(new GlideCircleTransform(activity))
						.into(activity.avatarView);
			}
		} catch (JSONException e) {
			// A malformed body is logged and leaves the screen unchanged, even partway through the
			// update.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		AppUtils.log("--VoiceCallActivity==get_member_infopro==onFailure:" + msg);
	}
}

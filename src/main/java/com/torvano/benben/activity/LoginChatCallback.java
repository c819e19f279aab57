/*
 * Chat-server login callback. On success it saves the key from the login JSON, sets the chat
 * username, registers the contact listener, loads local conversations, sets the chat nickname and
 * syncs data. It then asks the activity for member info. Errors are shown on the UI thread through
 * LoginFailRunnable.
 */
package com.torvano.benben.activity;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.torvano.benben.BenBenHelper;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class LoginChatCallback implements EMCallBack {

	final LoginActivity activity;
	final  JSONObject json;
	final UserSession userInfo;
	final int userId;
	LoginChatCallback(LoginActivity loginActivity,JSONObject json,UserSession userinfo,int userId) {
		activity=loginActivity;
		this.json=json;
		this.userInfo=userinfo;
		this.userId=userId;
	}

	@Override
	public void onSuccess() {
		try {
			// A missing key throws JSONException, which only dismisses the progress dialog, so
			// member info is then never requested.
			String chatKey = json.getString("key");
			userInfo.saveChatKey(chatKey);
			// 设置当前用户
			BenBenHelper.getInstance().setUsername(activity.username);
			EMChat.getInstance().setAppInited();
			BenBenHelper.getInstance().registerContactListener();
			// 加载所有本地会话
			EMChatManager.getInstance().loadAllConversations();
			// 设置环信昵称
			boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(BenBenApplication.nickname.trim());
			// A failed nickname update is only logged and does not stop the login.
			if (!updatenick) {
				Log.e("LoginActivity", "update current user nick fail");
			}

			BenBenHelper.getInstance().getDataManager().syncData();
			activity.requestMemberInfo(activity.username, userId + "");
		
		} catch (JSONException e) {
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			e.printStackTrace();
		}
	}

	@Override
	public void onProgress(int arg0, String arg1) {
		
	}

	@Override
	public void onError(int arg0, final String errText) {
		activity.runOnUiThread(new LoginFailRunnable(this));
	}
	
}

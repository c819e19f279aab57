/*
 * Handles the store info request. On an ok result it copies the store fields into the user session
 * and saves the store's chat user as a contact with its avatar and name. A failure toasts a busy
 * message on the current activity.
 */
package com.torvano.benben.activity;

import android.text.TextUtils;

import com.easemob.easeui.domain.EaseUser;
import com.google.gson.Gson;
import com.torvano.benben.search.ContactDao;
import com.torvano.benben.domain.StoreBean;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class StoreInfoCallback extends RequestCallBack<String> {

	final MainActivity activity;

	StoreInfoCallback(MainActivity activity2) {
		this.activity=activity2;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		AppUtils.showToast(BaseActivity.currentActivity, "服务器繁忙,请稍候再试!");
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		String storeinfo = arg0.result;
		Gson gson = new Gson();
		try {
			if (!TextUtils.isEmpty(storeinfo)) {
				// A parse error or a missing result or datas field throws and is caught below,
				// which leaves the session unchanged.
				StoreBean bean = gson.fromJson(storeinfo,StoreBean.class);
				if (bean.result.equals("ok")) {
					String storeName = bean.datas.storeName; 
					String storeNo = bean.datas.storeNo;
					String storeBaseUser = bean.datas.storeBaseUser;
					String storeAvatar = bean.datas.storeAvatar;
					String storeAreaInfo = bean.datas.storeAreaInfo;
					int account = bean.datas.account;
					UserSession session = UserSession.getInstance();
					session.setStoreAvatar(storeAvatar);
					session.setStoreBaseUser(storeBaseUser);
					session.setStoreNo(storeNo);
					session.setStoreAreaInfo(storeAreaInfo);
					session.setStoreName(storeName);
					session.setAccount(account);
					
					// The chat user id is storeBaseUser, and the avatar gets a fixed upload path
					// prefix only when a file name is present.
					EaseUser storeUser = new EaseUser(storeBaseUser);
					//店铺头像存在
					if(!TextUtils.isEmpty(storeAvatar)){
						storeUser.setAvatar("http://app.example/data/upload/mobile/useravatar/"+storeAvatar);
					}
					// An empty store name falls back to storeBaseUser as the nickname, so the
					// saved contact always has a nick set.
					if(!TextUtils.isEmpty(storeName)){
						storeUser.setNick(storeName);
					}else {
						//店铺昵称不存在，使用店铺用户名作为昵称
						storeUser.setNick(storeBaseUser);
					}
					//将用户保存到数据库
					ContactDao storeExist = new ContactDao(BaseActivity.currentActivity);
					// The contact is saved with the current activity as context, not the main
					// activity this callback holds.
					storeExist.saveContact(storeUser);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}

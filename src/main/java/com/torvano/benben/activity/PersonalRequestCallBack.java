/*
 * Passes the raw member-info reply to PersonalActivity.parseMemberInfo, or shows a request-failed
 * toast when the request fails.
 */
package com.torvano.benben.activity;

import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class PersonalRequestCallBack extends RequestCallBack<String>{
		
		final PersonalActivity activity;
		
		PersonalRequestCallBack(PersonalActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String member_State=responseInfo.result;
			// The body goes to parseMemberInfo without a null or empty check.
			activity.parseMemberInfo(member_State);

		}

		@Override
		public void onFailure(HttpException e, String s) {
			AppUtils.showToast(activity, "请求失败!");
		}
	}

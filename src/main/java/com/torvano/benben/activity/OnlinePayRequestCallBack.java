/*
 * Handles the reply to OnlinePayActivity's order request. It closes the progress dialog if it is
 * still showing. When the body is non-empty, it posts it to the activity's handler as message 1,
 * which OnlinePayHandler turns into an Alipay payment. Failures and empty bodies only close the
 * dialog.
 */
package com.torvano.benben.activity;

import android.os.Message;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class OnlinePayRequestCallBack extends RequestCallBack<String>{

		final OnlinePayActivity activity;
		
		OnlinePayRequestCallBack(OnlinePayActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void onFailure(HttpException e, String s) {
			// isShowing keeps dismiss from running on a dialog that is already closed.
			if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String result=responseInfo.result;
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            Message msg=Message.obtain();
            // TextUtils.isEmpty covers both null and empty bodies, so neither reaches the
            // handler's JSON parsing.
            if(!TextUtils.isEmpty(result)){
            	msg.obj=result;
            	msg.what = 1;
                activity.handler.sendMessage(msg);
            }
		}
	}

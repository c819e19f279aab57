/*
 * Handles the reply to CompanyShowActivity's request for its company title tabs. An "ok" result is
 * parsed into CompanyTitleBean, and its titles are stored on the activity and posted to the
 * activity's handler as message 1. Any other result, or any exception while parsing, hides the
 * loading view and shows a no-data toast. A network failure only shows a toast.
 */
package com.torvano.benben.activity;

import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.torvano.benben.domain.CompanyTitleBean;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class CompanyShowRequestCallback extends RequestCallBack<String> {
	final CompanyShowActivity activity;

    CompanyShowRequestCallback(CompanyShowActivity companyShowActivity) {
        activity = companyShowActivity;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        AppUtils.showToast(BaseActivity.currentActivity, "服务器繁忙,请稍候再试!");
    }

    @Override
    public void onSuccess(ResponseInfo<String> r) {

        String json = r.result;
        // A null body does nothing, so the loading view stays visible.
        if (json != null) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);
                String res = jsonObject.getString("result");
                if (res.equals("ok")) {
                    CompanyTitleBean bean = new Gson().fromJson(json,
                            CompanyTitleBean.class);
                    activity.titleBeans = bean.titles;
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = activity.titleBeans;
                    // The tab building itself is left to CompanyShowHandler, which receives this
                    // list as msg.obj and does all the view setup.
                    activity.handler.sendMessage(msg);
                } else {
                    activity.loadingView.setVisibility(View.GONE);
                    AppUtils.showToast(BaseActivity.currentActivity, "没有数据...");
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.loadingView.setVisibility(View.GONE);
                AppUtils.showToast(BaseActivity.currentActivity, "没有数据...");
            }
        }

    }

}

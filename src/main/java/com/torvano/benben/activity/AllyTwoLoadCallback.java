/*
 * Handles the reply to the ally-list request made by AllyTwo_Activity. Every outcome first waits
 * one second and then closes the activity's progress dialog if it is showing. A non-empty reply
 * whose result field is "ok" is parsed into MyAllyBean, stored as the activity's allyList and
 * bound to a new MyAllyAdapter on its list view. Any other result shows the reply's
 * datas.errorText as a toast.
 */
package com.torvano.benben.activity;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.torvano.benben.adapter.MyAllyAdapter;
import com.torvano.benben.domain.MyAllyBean;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载二级盟友的网络请求回调类
 */
class AllyTwoLoadCallback extends RequestCallBack<String> {
	final AllyTwo_Activity activity;

    AllyTwoLoadCallback(AllyTwo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        // The pause runs before the dialog is dismissed, so the dialog stays up at least one
        // second after any reply.
        SystemClock.sleep(1000);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        AppUtils.showToast(activity.activity, "服务器繁忙,请稍候再试!");
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        SystemClock.sleep(1000);
        String json = arg0.result;
        AppUtils.log("--11==我的二级盟友===" + json);

        // A literal "null" body is treated the same as an empty one.
        if (TextUtils.isEmpty(json) || "null".equals(json)) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            AppUtils.showToast(activity.activity, "服务端没有数据返回");
        } else {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }

            // A malformed body or a missing result, datas or errorText field lands in the catch
            // and is only logged, with no toast, after the dialog has already closed.
            try {
                JSONObject jsonObject = new JSONObject(json);
                String result = jsonObject.getString("result");
                if (result.equals("ok")) {
                    MyAllyBean myAllyBean = new Gson().fromJson(json,
                            MyAllyBean.class);
                    activity.allyList = myAllyBean.datas;
                    // The adapter is rebuilt on each successful load, and AllyTwoTextWatcher later
                    // restores this same allyList when the search box empties.
                    activity.allyAdapter = new MyAllyAdapter(activity.activity, activity.allyList, activity.allyType);
                    activity.listView.setAdapter(activity.allyAdapter);
                } else {
                    JSONObject datas = jsonObject.getJSONObject("datas");
                    String errorText = datas.getString("errorText");
                    AppUtils.showToast(activity.activity, errorText);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}

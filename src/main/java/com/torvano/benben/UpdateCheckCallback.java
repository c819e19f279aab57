/*
 * Receives the version-check reply that UpdateChecker requested and shows the update dialog only
 * when the server's versioncode is greater than the installed one. An empty reply or a failed
 * request shows a toast, while bad JSON is only printed.
 */
package com.torvano.benben;

import android.widget.Toast;

import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateCheckCallback extends RequestCallBack<String> {

    final UpdateChecker owner;

    UpdateCheckCallback(UpdateChecker updateChecker) {
        owner = updateChecker;
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        if (result != null && !result.equals("")) {
            try {
                JSONObject entity = new JSONObject(result);
                String status = entity.getString("result");
                if (status.equals("ok")) {
                    JSONObject upJson = entity.getJSONObject("datas");
                    // versioncode arrives as a string and is compared as a number: "12" against an
                    // installed 11 shows the dialog, while 11 or lower does nothing.
                    int versioncode = Integer.parseInt(upJson.getString("versioncode"));
                    String versionpath = upJson.getString("versionpath");
                    int currentVersionCode = AppUtils.getVersionCode(owner.context);
                    if (versioncode > currentVersionCode) {
                        owner.showUpdateDialog(versionpath);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(owner.context, "没有数据", Toast.LENGTH_SHORT).show();
        }
    }

    public void onFailure(HttpException e, String s) {
        // Shown for every failure, since neither the exception nor the message is inspected.
        Toast.makeText(owner.context, "服务器繁忙,请稍后再试", Toast.LENGTH_SHORT).show();
    }

}

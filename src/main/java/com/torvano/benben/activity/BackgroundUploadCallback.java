/*
 * Upload callback for a new background-wall image. It holds the already-decoded bitmap and the
 * local file path chosen by the caller. Both outcomes close the activity's progress dialog. Only a
 * JSON reply whose "result" is "ok" applies the bitmap to the header and persists it locally.
 */
package com.torvano.benben.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class BackgroundUploadCallback extends RequestCallBack<String> {

    final UserProfileActivity2 activity;
    private final Bitmap bitmap;
    private final String path;

    BackgroundUploadCallback(UserProfileActivity2 activity, Bitmap bitmap, String path) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.path = path;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        AppUtils.showToast(activity, "服务器繁忙,请稍候再试!");
        // The dialog is checked before dismissing, so a dialog that is already closed is left
        // alone.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        // The dialog is closed before the reply is inspected, so it goes away even when the body
        // is empty or unparseable.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        // An empty body or the literal text "null" ends the callback silently, with no toast.
        if (result == null || result.equals("") || result.equals("null")) {
            return;
        }

        try {
            JSONObject object = new JSONObject(result);
            String resultFlag = object.getString("result");
            if (resultFlag.equals("ok")) {
                // The header shows the bitmap passed to the constructor, not anything from the
                // reply. The file path and the activity's bgBase64 string are then stored together
                // through saveBackground.
                activity.headerLayout.setBackground(new BitmapDrawable(bitmap));
                // 将背景图保存到本地
                activity.saveBackground(path, activity.bgBase64);
                AppUtils.showToast(activity, "修改背景墙成功");
            } else {
                AppUtils.showToast(activity, "修改背景墙失败");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

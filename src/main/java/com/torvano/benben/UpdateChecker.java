/*
 * Checks the server for a newer app build and offers to open its download link. checkForUpdate
 * sends the request only when a network is available. UpdateCheckCallback then compares versions
 * and calls showUpdateDialog, whose positive button goes through UpdateDialogListener to openUrl.
 */
package com.torvano.benben;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

public class UpdateChecker {

    /**
     * Package-private so that UpdateCheckCallback can use it for toasts and the version lookup;
     * showUpdateDialog builds an AlertDialog with it, which needs an Activity context.
     */
    Context context;
    private String updateMessage = "有最新的软件包哦，亲快下载吧~";

    public UpdateChecker(Context context) {
        this.context = context;
    }

    public void checkForUpdate() {
        // 检查版本是否已更新
        if (AppUtils.isNetworkAvailable(context)) {
            HttpUtils http = new HttpUtils(10000);
            String userService = "http://www.shop.example/mobile/index.php?act=api_upgrade&op=isnew_versions&";
            String requestUrl = userService + "client=android&storeid=" + BenBenApplication.getInstance().getStoreId();
            http.send(HttpRequest.HttpMethod.GET, requestUrl, new UpdateCheckCallback(this));
        } else {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    final void openUrl(String url) {
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        context.startActivity(intent);
    }

    protected void showUpdateDialog(String versionUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("版本更新");
        builder.setMessage(updateMessage);
        // A null listener means the button only dismisses the dialog.
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("更新", new UpdateDialogListener(this, versionUrl));
        builder.show();
    }
}

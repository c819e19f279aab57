/*
 * Follows the load of a full-size avatar image, showing the progress bar while it runs and hiding
 * it when the load completes or fails. A failure is reported with a message chosen by its fail
 * reason type. A completed load calls update on photoAttacher.
 */
package com.torvano.benben.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torvano.benben.utils.AppUtils;

class ShowAvatarImageListener extends SimpleImageLoadingListener {

    final ShowAvatarBigImgActivity showAvatarActivity;

    ShowAvatarImageListener(ShowAvatarBigImgActivity activity) {
        this.showAvatarActivity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        showAvatarActivity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        String message = null;
        // Each listed FailReason type gets its own fixed message, which goes to both
        // Toast.makeText and AppUtils.showToast.
        switch (failReason.getType()) {
        case IO_ERROR:
            message = "下载错误";
            break;
        case DECODING_ERROR:
            message = "图片无法显示";
            break;
        case NETWORK_DENIED:
            message = "网络有问题，无法下载";
            break;
        case OUT_OF_MEMORY:
            message = "图片太大无法显示";
            break;
        case UNKNOWN:
            message = "未知的错误";
            break;
        }
        Toast.makeText(showAvatarActivity.activityRef, message, Toast.LENGTH_SHORT).show();
        AppUtils.showToast(showAvatarActivity.activityRef, message);
        showAvatarActivity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        showAvatarActivity.progressBar.setVisibility(View.GONE);
        // update runs only after loading completes, once the view holds the decoded bitmap.
        showAvatarActivity.photoAttacher.update();
    }
}

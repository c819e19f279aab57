/*
 * Handler that shows a toast saying at most nine images can be chosen when it receives message 0;
 * it ignores every other message.
 */
package com.torvano.benben.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 提示选中最大数量
 */
class ImageMaxToastHandler extends Handler {

    final ImageActivity activity;

    ImageMaxToastHandler(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // 显示提示
                Toast.makeText(activity, "最多选择9张图片", 400).show();
                break;
            default:
                break;
        }
    }
}

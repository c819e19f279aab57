/*
 * Background thread that downloads the image at the activity's avatarUrl and writes the bytes to
 * the local image cache. It decodes them into the activity's avatarBitmap and hands that bitmap to
 * the activity's handler with message code 2, so the view is not touched from this thread.
 */
package com.torvano.benben.activity;

import android.graphics.BitmapFactory;
import android.os.Message;

import com.torvano.benben.utils.BitmapUtils2;
import com.torvano.benben.utils.ImageDownloader;

class AvatarLoadThread3 extends Thread {
    final UserProfileActivity2 activity;

    AvatarLoadThread3(UserProfileActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        byte[] imgBytes = ImageDownloader.downloadBytes(activity.avatarUrl);

        // 保存到本地
        BitmapUtils2.saveImageCache(activity, imgBytes, activity.avatarUrl);

        activity.avatarBitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);

        Message msg = Message.obtain();
        msg.obj = activity.avatarBitmap;
        msg.what = 2;

        activity.handler.sendMessage(msg);
    }
}

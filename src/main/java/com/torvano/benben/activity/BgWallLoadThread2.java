/*
 * Background thread that fetches the background-wall image from the given URL and caches the
 * bytes. It decodes them into the activity's cachedBgBitmap and posts the bitmap to the handler
 * with message code 4.
 */
package com.torvano.benben.activity;

import android.graphics.BitmapFactory;
import android.os.Message;

import com.torvano.benben.utils.BitmapUtils2;
import com.torvano.benben.utils.ImageDownloader;

class BgWallLoadThread2 extends Thread {
    final UserProfileActivity2 activity;
    final String url;

    BgWallLoadThread2(UserProfileActivity2 activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        byte[] imgBytes = ImageDownloader.downloadBytes(url);
        // A null or zero-length download ends the thread quietly, so nothing is cached and no
        // message is sent.
        if (imgBytes == null || imgBytes.length <= 0) {
            return;
        }
        // 保存到本地
        BitmapUtils2.saveImageCache(activity, imgBytes, url);

        activity.cachedBgBitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);

        Message msg = Message.obtain();
        msg.obj = activity.cachedBgBitmap;
        msg.what = 4;
        activity.handler.sendMessage(msg);
    }
}

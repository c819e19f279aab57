/*
 * Worker thread that downloads the bytes at the given path, decodes them into a bitmap kept on the
 * activity as backgroundBitmap, and sends that bitmap to the activity's handler as message 4,
 * which sets it as the profile background.
 */
package com.torvano.benben.activity;

import android.graphics.BitmapFactory;
import android.os.Message;

import com.torvano.benben.utils.ImageDownloader;

/**
 * 下载背景
 */
class BackgroundImageLoader extends Thread {

    final FriendsProfileActivity2 activity;
    final String imagePath;

    BackgroundImageLoader(FriendsProfileActivity2 activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        byte[] bitmapData = ImageDownloader.download(imagePath);
        // A failed or empty download sends nothing, so the background is left as it was.
        if (bitmapData != null && bitmapData.length > 0) {
            activity.backgroundBitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
            Message msg = Message.obtain();
            msg.obj = activity.backgroundBitmap;
            msg.what = 4;
            activity.handler.sendMessage(msg);
        }
    }
}

/*
 * Runs on a background thread and downloads the wall image. It saves the bytes, decodes them into
 * activity.backgroundBitmap, and posts that bitmap to the handler with what 13 so it appears in
 * coverImage.
 */
package com.torvano.benben.activity;

import android.graphics.BitmapFactory;
import android.os.Message;

import com.torvano.benben.utils.BitmapUtils2;
import com.torvano.benben.utils.ImageDownloader;

class BgWallLoadThread extends Thread {
    final ReferrerActivity activity;
    final String url;
    BgWallLoadThread(ReferrerActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        byte[] bgbytes = ImageDownloader.download(url);
        // A null or zero-length download ends the thread silently and leaves the cover image as it
        // was.
        if(bgbytes != null && bgbytes.length > 0) {
            BitmapUtils2.save(activity.activity, bgbytes, url);
            activity.backgroundBitmap = BitmapFactory.decodeByteArray(bgbytes,0,bgbytes.length);

            Message m2 = Message.obtain();
            m2.obj = activity.backgroundBitmap;
            m2.what = 13;
            activity.handler.sendMessage(m2);
        }
    }
}

/*
 * Downloads an image on its own thread and hands the bytes to BitmapUtils2.save, keyed by the URL.
 * It then decodes them and posts the bitmap to the activity's handler with what 12, which
 * ReferrerHandler shows in defaultAvatarImage.
 */
package com.torvano.benben.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.torvano.benben.utils.BitmapUtils2;
import com.torvano.benben.utils.ImageDownloader;

class AvatarLoadThread2 extends Thread {
    final ReferrerActivity activity;
    final String url;
    AvatarLoadThread2(ReferrerActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        byte[] bytes = ImageDownloader.download(url);
        // This runs before the null check, so save also receives null when the download yields
        // nothing.
        BitmapUtils2.save(activity.activity,bytes, url);
        if (bytes != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes,0,bytes.length);

            Message message = Message.obtain();
            message.obj = bitmap;
            message.what = 12;
            activity.handler.sendMessage(message);
        }
    }
}

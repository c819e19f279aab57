/*
 * Works through ImageCache.urls starting at the shared static index ImageCache.count. For each URL
 * it loads the bitmap, appends it to ImageCache.bitmaps and saves it under its file name, then
 * pings the adapter's handler with what 1. Once the loop ends it pings the handler one last time.
 * count advances only after a bitmap has been added, so it stays equal to the number of images
 * loaded.
 */
package com.torvano.benben.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.torvano.benben.utils.BitmapSaver;
import com.torvano.benben.utils.ImageCache;

import java.io.IOException;

/**
 * @Description: 图片加载任务
 */
class ImageLoadRunnable implements Runnable {
    final PhotoGridAdapter activity;
    ImageLoadRunnable(PhotoGridAdapter activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while(ImageCache.count != ImageCache.urls.size()) {
            try {
                String url = ImageCache.urls.get(ImageCache.count);
                System.out.println(url);
                Bitmap bitmap =  ImageCache.loadBitmap(url);
                ImageCache.bitmaps.add(bitmap);

                // The name is the text between the last slash and the last dot; for example, a URL
                // ending in /photos/cat.png gives cat.
                String name = "" + url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
                BitmapSaver.save(bitmap, name);
                ImageCache.count += 1;

                Message msg = new Message();
                msg.what = 1;
                activity.handler.sendMessage(msg);

            } catch (IOException e) {
                e.printStackTrace();
                ImageCache.urls.remove(ImageCache.count); // an unreadable photo is dropped, so the loop ends
            }

        }

        Message msg = new Message();
        msg.what = 1;
        activity.handler.sendMessage(msg);
    }
}

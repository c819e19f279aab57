/*
 * Downloads the bottom and top advertisement images off the main thread. It passes each byte array
 * and its source URL to BitmapUtils2.saveImage, using the splash activity reached through the
 * callback as context.
 */
package com.torvano.benben.activity;

import com.torvano.benben.utils.BitmapUtils2;
import com.torvano.benben.utils.ImageDownloader;

class AdvImageSaveThread extends Thread {

    final SplashConfigCallback splashConfigCallback;
    final String bottomAdvUrl;
    final String topAdvUrl;

    AdvImageSaveThread(SplashConfigCallback splashConfigCallback, String bottomAdvUrl, String topAdvUrl) {
        this.splashConfigCallback = splashConfigCallback;
        this.bottomAdvUrl = bottomAdvUrl;
        this.topAdvUrl = topAdvUrl;
    }

    @Override
    public void run() {
        // Both downloads finish before either save starts, so a slow top-image download also
        // delays saving the bottom image.
        byte[] data2 = ImageDownloader.download(bottomAdvUrl);
        byte[] data3 = ImageDownloader.download(topAdvUrl);

        BitmapUtils2.saveImage(splashConfigCallback.splashActivity, data2,bottomAdvUrl);
        BitmapUtils2.saveImage(splashConfigCallback.splashActivity, data3,topAdvUrl);
    }
}

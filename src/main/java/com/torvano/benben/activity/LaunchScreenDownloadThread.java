/*
 * Fetches the launch-screen image bytes on its own thread. It then passes the bytes and the URL to
 * BitmapUtils2.saveImage, using the splash activity reached through the callback as context.
 */
package com.torvano.benben.activity;

import com.torvano.benben.utils.BitmapUtils2;
import com.torvano.benben.utils.ImageDownloader;

class LaunchScreenDownloadThread extends Thread {
    final LaunchScreenCallback launchScreenCallback;
    final String launchScreenUrl;

    LaunchScreenDownloadThread(LaunchScreenCallback launchScreenCallback, String launchScreenUrl) {
        this.launchScreenCallback = launchScreenCallback;
        this.launchScreenUrl = launchScreenUrl;
    }

    @Override
    public void run() {

        byte[] data1 = ImageDownloader.download(launchScreenUrl);
        BitmapUtils2.saveImage(launchScreenCallback.splashActivity, data1,launchScreenUrl);
    }
}

/*
 * Downloads the wall image off the main thread. A non-empty result is saved to the local image
 * store under its URL, decoded into the activity's bgWallBitmap, and posted with code 4 so
 * FriendsCircleHandler shows it. An empty download or any exception leaves the wall as it was.
 */
package com.torvano.benben.activity;

import android.graphics.BitmapFactory;
import android.os.Message;

import com.torvano.benben.utils.BitmapUtils2;
import com.torvano.benben.utils.ImageDownloader;

class ImageDownloadThread extends Thread {
	final FriendsCircleActivity activity;
	final String url;
	ImageDownloadThread(FriendsCircleActivity activity, String url){
		this.activity= activity;
		this.url= url;
	}

	@Override
	public void run() {
		byte[] img;
		try {
			img = ImageDownloader.download(url);
			if (img != null && img.length > 0) {
				BitmapUtils2.saveImage(activity.context, img, url);
				activity.bgWallBitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
				Message msg = Message.obtain();
				msg.obj = activity.bgWallBitmap;
				msg.what = 4;
				activity.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}

/*
 * Background thread that downloads the image bytes at url and passes them, with the url, to
 * BitmapUtils2.saveImage, using the login activity as context.
 */
package com.torvano.benben.activity;

import com.torvano.benben.utils.BitmapUtils2;
import com.torvano.benben.utils.ImageDownloader;

class AvatarDownloadThread extends Thread {

	final LoginActivity activity;
	final String url;
	AvatarDownloadThread(LoginActivity loginActivity, String url) {
		this.activity=loginActivity;
		this.url=url;
	}

	@Override
	public void run() {
		byte[] data = ImageDownloader.download(url);
		BitmapUtils2.saveImage(activity, data, url);
	}

}

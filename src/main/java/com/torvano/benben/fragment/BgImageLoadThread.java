/*
 * Downloads the background-wall image for a PersonFragment on its own thread, passes the bytes and
 * URL to BitmapUtils2.saveImage, decodes them into the fragment's backgroundBitmap, and posts that
 * bitmap to the fragment's handler as a message with what 13.
 */
package com.torvano.benben.fragment;

import android.graphics.BitmapFactory;
import android.os.Message;

import com.torvano.benben.utils.BitmapUtils2;
import com.torvano.benben.utils.ImageDownloader;

/**
 * 获取背景墙数据线程
 */
class BgImageLoadThread extends Thread {

	final PersonFragment fragment;
	final String imageUrl;

	BgImageLoadThread(PersonFragment fragment, String imageUrl) {
		this.fragment = fragment;
		this.imageUrl = imageUrl;
	}

	@Override
	public void run() {
		byte[] data = ImageDownloader.download(imageUrl);
		// 图片数据不为空时
		if (data != null && data.length > 0) {

			// Runs only for a non-empty download; a null or zero-length result posts no message.
			BitmapUtils2.saveImage(fragment.getActivity(), data, imageUrl);
			// decodeByteArray returns null for bytes it cannot decode, so the posted message can
			// carry a null bitmap.
			fragment.backgroundBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			Message message = Message.obtain();
			message.obj = fragment.backgroundBitmap;
			message.what = 13;
			fragment.handler.sendMessage(message);
		}
	}
}

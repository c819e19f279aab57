/*
 * Downloads a background image off the UI thread and saves the bytes to the cache under its url.
 * It decodes them into fragment.bgBitmap and sends the bitmap to fragment.handler in a message
 * with what 13.
 */
package com.torvano.duobao.fragment;

import android.graphics.BitmapFactory;
import android.os.Message;

import com.torvano.benben.utils.BitmapUtils2;
import com.torvano.benben.utils.ImageDownloader;

/**
 * 加载背景图片
 */
class MineDbImageThread extends Thread {
	
	final MineDbFragment fragment;
	final String url;
	
	MineDbImageThread(MineDbFragment fragment, String url){
		this.fragment = fragment;
		this.url = url;
	}
	
	@Override
	public void run() {
		
		byte[] data = ImageDownloader.download(url);
		// A failed or empty download sends nothing and leaves bgBitmap as it was.
		if(data != null && data.length > 0){
			
			//下载成功后，保存到本地cache文件夹下
			BitmapUtils2.saveToCache(fragment.getActivity(), data, url);
			//加载到内存中
			fragment.bgBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			
			// bgBitmap is null when decodeByteArray could not decode the bytes, and the message
			// then carries null.
			Message msg = Message.obtain();
			msg.obj = fragment.bgBitmap;
			msg.what = 13;
			fragment.handler.sendMessage(msg);
		}
	}
	
	
}

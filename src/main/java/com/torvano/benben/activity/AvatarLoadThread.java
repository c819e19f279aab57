/*
 * Background thread that downloads an image from a URL and caches its bytes through BitmapUtils2.
 * It decodes the bytes into PersonalActivity's avatarBitmap field and posts that bitmap to the
 * activity's downloadHandler as message 4.
 */
package com.torvano.benben.activity;

import android.graphics.BitmapFactory;
import android.os.Message;

import com.torvano.benben.utils.BitmapUtils2;
import com.torvano.benben.utils.ImageDownloader;

class AvatarLoadThread extends Thread{

		final PersonalActivity activity;
		final String avatarUrl;
		
		AvatarLoadThread(PersonalActivity activity,String avatarUrl){
			this.activity=activity;
			this.avatarUrl=avatarUrl;
		}
		
		@Override
		public void run() {
			try {
				byte[] btImg = ImageDownloader.download(avatarUrl);
				// A null or empty download leaves avatarBitmap untouched and sends nothing.
				if (btImg != null && btImg.length > 0) {// 生成图片
					BitmapUtils2.saveImage(BaseActivity.currentActivity, btImg, avatarUrl);
					// If the bytes cannot be decoded, decodeByteArray returns null, and that null
					// is still stored and sent.
					activity.avatarBitmap = BitmapFactory.decodeByteArray(btImg, 0,
							btImg.length);
					Message msg = Message.obtain();
	                msg.obj = activity.avatarBitmap;
	                msg.what = 4;
	                activity.downloadHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				// Any download or save error is only logged.
				e.printStackTrace();
			}
		}
	}

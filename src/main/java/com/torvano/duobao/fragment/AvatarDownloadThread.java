/*
 * Downloads an avatar image off the UI thread and writes the raw bytes to the local bitmap cache,
 * keyed by the image URL. It then posts the decoded Bitmap to the fragment's handler as message
 * 12, and the handler sets it on the avatar view.
 */
package com.torvano.duobao.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.torvano.benben.utils.BitmapUtils2;
import com.torvano.benben.utils.ImageDownloader;

class AvatarDownloadThread extends Thread {
	final String avatarUrl;
	final MineDbFragment fragment;

	AvatarDownloadThread(MineDbFragment minedbfragment, String s)
    {
        fragment = minedbfragment;
        avatarUrl = s;
    }

	public void run()
    {
        byte abyte0[] = ImageDownloader.download(avatarUrl);
        BitmapUtils2.saveBitmap(fragment.getActivity(), abyte0, avatarUrl);
        // When the download returns nothing, no message is posted, so the avatar view keeps
        // whatever it already shows.
        if (abyte0 != null)
        {
            Bitmap bitmap = BitmapFactory.decodeByteArray(abyte0, 0, abyte0.length);
            Message message = Message.obtain();
            message.obj = bitmap;
            message.what = 12;
            fragment.handler.sendMessage(message);
        }
    }
}

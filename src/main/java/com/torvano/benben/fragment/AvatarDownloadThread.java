/*
 * Background thread that downloads the image at PersonFragment's avatarUrl and passes the raw
 * bytes to BitmapUtils2.saveImage. When bytes arrived, it decodes them and sends the bitmap to the
 * fragment's handler as message 12.
 */
package com.torvano.benben.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.torvano.benben.utils.BitmapUtils2;
import com.torvano.benben.utils.ImageDownloader;

/**
 * 下载头像线程
 * 
 */
class AvatarDownloadThread extends Thread {

    final PersonFragment fragment;

    AvatarDownloadThread(PersonFragment personFragment) {
        fragment = personFragment;
    }

    @Override
    public void run() {
        // avatarUrl is read when the thread runs, not when it is built, so it must be set before
        // start().
        byte[] data = ImageDownloader.download(fragment.avatarUrl);

        BitmapUtils2.saveImage(fragment.getActivity(), data, fragment.avatarUrl);
        if (data != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            Message message = Message.obtain();
            message.obj = bitmap;
            // PersonHandler treats code 12 as the avatar bitmap and puts it into avatarImage.
            message.what = 12;
            fragment.handler.sendMessage(message);
        }
    }
}

/*
 * Starts the avatar source chosen in the dialog; the activity's onActivityResult receives the
 * image under request code 1001 for the gallery or 1002 for the camera.
 */
package com.torvano.benben.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 头像来源: 0 相册(请求码1001), 1 相机(请求码1002, 照片存入DCIM的photoFile)
 */
class ImageSourceClickListener implements DialogInterface.OnClickListener {

	final UserProfileSettingActivity2 activity;

	ImageSourceClickListener(UserProfileSettingActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any index other than 0 opens the camera.
		if (which == 0) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(intent, 1001);
		} else {
			File dir = new File(activity.getDcimPath());
			// The mkdirs result is ignored; it is false when the folder already exists.
			dir.mkdirs();
			// The target file is kept on the activity, where it outlives this dialog, because the
			// camera writes to the EXTRA_OUTPUT file; the millisecond timestamp gives each photo
			// its own name.
			activity.photoFile = new File(dir, System.currentTimeMillis() + ".jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.photoFile));
			activity.startActivityForResult(intent, 1002);
		}
		dialog.dismiss();
	}
}

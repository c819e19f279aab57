/*
 * Opens the system image picker for the cover image and closes the choice dialog; the picked image
 * returns to the activity's onActivityResult under request code 1.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 从相册选择背景墙图片, 结果以请求码1返回
 */
class PhotoAlbumListener implements View.OnClickListener {

	final UserProfileActivity2 activity;

	PhotoAlbumListener(UserProfileActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, 1);
		activity.photoDialog.dismiss();
	}
}

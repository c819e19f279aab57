/*
 * Cancel button of the avatar source dialog; it only dismisses the dialog, starting neither picker
 * nor camera.
 */
package com.torvano.benben.activity;

import android.content.DialogInterface;

/**
 * 取消选择头像来源
 */
class ImageSourceCancelListener implements DialogInterface.OnClickListener {

	final UserProfileSettingActivity2 activity;

	ImageSourceCancelListener(UserProfileSettingActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

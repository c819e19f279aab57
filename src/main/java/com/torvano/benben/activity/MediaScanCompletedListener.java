/*
 * Called by the media scanner once the photo file is in the media store; it only logs the scanned
 * path and uri and changes no state.
 */
package com.torvano.benben.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.torvano.benben.utils.AppUtils;

/**
 * 拍照后的照片已加入媒体库
 */
class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

	final UserProfileSettingActivity2 activity;

	MediaScanCompletedListener(UserProfileSettingActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		AppUtils.log("--11--照片已扫描:" + path + "==" + uri);
	}
}

/*
 * init must run before syncData, and syncData before clear. syncData remembers the current user's
 * folder under the app files directory, and clear deletes that folder.
 */
package com.torvano.benben.data;

import android.content.Context;

import com.torvano.benben.BenBenHelper;

import java.io.File;

/**
 * 本地的数据管理器: 当前用户保存的语音录制和视频录制文件(files/<用户名>/voice, video)
 */
public class LocalDataManager {

	private Context context;
	private File userDir;

	public void init(Context context) {
		// The application context is kept when there is one, so no Activity stays referenced.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/** 登录后: 建立当前用户的语音、视频目录 */
	public void syncData() {
		// The username is the folder name. mkdirs does nothing when the folders already exist.
		userDir = new File(context.getFilesDir(), BenBenHelper.getInstance().getUsername());
		new File(userDir, "voice").mkdirs();
		new File(userDir, "video").mkdirs();
	}

	/** 退出登录: 删除当前用户的录制文件 */
	public void clear() {
		delete(userDir);
		userDir = null;
	}

	/**
	 * Deletion is depth-first: children are removed before their folder, because File.delete fails
	 * on a directory that is not empty.
	 */
	private void delete(File file) {
		if (file == null) {
			return;
		}
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}

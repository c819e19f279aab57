/*
 * Builds ProgressDialogs that a touch outside does not dismiss. showProgressDialog reuses
 * createProgressDialog and then shows the dialog. Both methods return the dialog so the caller can
 * dismiss it later.
 */
package com.torvano.benben.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 进度对话框.
 */
public class DialogUtils {

	// 创建(未显示)
	public static ProgressDialog createProgressDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	// 创建并显示
	public static ProgressDialog showProgressDialog(Context context, String message) {
		ProgressDialog dialog = createProgressDialog(context, message);
		dialog.show();
		return dialog;
	}
}

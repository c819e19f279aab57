/*
 * Cancel button of the city dialog: it dismisses the dialog and puts the displayed city name back
 * to the fragment's currentCity, so no selection is applied and nothing is reloaded.
 */
package com.torvano.duobao.fragment;

import android.app.AlertDialog;
import android.view.View;

/**
 * 选择城市对话框中的取消按钮
 */
class DuoBaoCityDialogDismissListener implements View.OnClickListener {
	
	final DuoBaoFragment fragment;
	final AlertDialog dialog;
	
	DuoBaoCityDialogDismissListener(DuoBaoFragment fragment,AlertDialog dialog){
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		fragment.setCityName(fragment.currentCity);
	}
}

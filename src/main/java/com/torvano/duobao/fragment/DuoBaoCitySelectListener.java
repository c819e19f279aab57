/*
 * Applies the city tapped in the city dialog. It saves the city through userManager, shows it, and
 * adds it to the search history if it is new. It then makes it currentCity, reloads the index and
 * current page, and closes the dialog.
 */
package com.torvano.duobao.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.torvano.benben.search.ProfileManager;

/**
 * 选择城市对话框中的城市item点击事件
 */
class DuoBaoCitySelectListener implements View.OnClickListener {
	
	final DuoBaoFragment fragment;
	final String city;
	final AlertDialog dialog;
	
	DuoBaoCitySelectListener(DuoBaoFragment fragment,String city,AlertDialog dialog){
		this.fragment = fragment;
		this.city = city;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		fragment.userManager.saveCity(city);
		fragment.cityText.setText(city);
		if(!fragment.cityHistory.contains(city)){
			ProfileManager.getInstance().addHistory(city);//if历史记录中不包含则添加到历史记录
		}
		fragment.setCityName(city);
		// currentCity is assigned before the reloads below, so they run with the new city already
		// in place.
		fragment.currentCity = city;
		fragment.loadIndex();
		fragment.loadPage(fragment.currentPage);
		dialog.dismiss();
	}

}

/*
 * Clear-history button listener: wipes saved search history through the ProfileManager singleton,
 * then hides the history list and shows the empty view so the screen matches the cleared data.
 */
package com.torvano.duobao.activity;

import android.view.View;

import com.torvano.benben.search.ProfileManager;

class DuoBaoSearchGoodClickListener implements View.OnClickListener {

	final DuoBaoSearchGoodActivity activity;

	DuoBaoSearchGoodClickListener(DuoBaoSearchGoodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ProfileManager.getInstance().clearSearchHistory();
		this.activity.historyList.setVisibility(View.GONE);
		this.activity.emptyView.setVisibility(View.VISIBLE);
	}

}

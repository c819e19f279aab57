/*
 * Closes the favorites screen when the bound view is clicked.
 */
package com.torvano.benben.activity;

import android.view.View;

class FavoritesFinishListener implements View.OnClickListener {
	final FavoritesActivity activity;
	FavoritesFinishListener(FavoritesActivity activity){
		this.activity= activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}

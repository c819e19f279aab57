/*
 * Opens the detail screen for the tapped search result, passing that item's gemId from the
 * activity's goods list and a fixed state of "01", then finishes the results screen so back does
 * not return to it.
 */
package com.torvano.duobao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torvano.benben.activity.BaseActivity;

class DuoBaoSearchGoodShowItemClickListener implements
		AdapterView.OnItemClickListener {

	final DuoBaoSearchGoodShowActivity activity;

	DuoBaoSearchGoodShowItemClickListener(DuoBaoSearchGoodShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		this.activity.startActivity(new Intent(
				BaseActivity.currentActivity, DuocommodityActivty.class)
				.putExtra("gem_id", this.activity.goods.get(position).gemId)
				.putExtra("state", "01"));
		this.activity.finish();
	}

}

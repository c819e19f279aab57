/*
 * On any broadcast it receives, switches PopularityFragment between its list and grid views
 * according to the static SearchGoodShowActivity.isListType flag, showing exactly one of them, and
 * sets the fragment's single adapter on both.
 */
package com.torvano.benben.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torvano.benben.activity.SearchGoodShowActivity;

class PopularityBroadcastReceiver extends BroadcastReceiver {

	final PopularityFragment fragment;

	PopularityBroadcastReceiver(PopularityFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (SearchGoodShowActivity.isListType) {
			fragment.gridView.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.VISIBLE);
		} else {
			fragment.gridView.setVisibility(View.VISIBLE);
			fragment.listView.setVisibility(View.GONE);
		}
		// Setting the adapter again makes both views rebuild their rows from the current data.
		fragment.listView.setAdapter(fragment.adapter);
		fragment.gridView.setAdapter(fragment.adapter);
	}
}

/*
 * Handles a tap on a nearby-place row: it returns the row's title as the title extra to the caller
 * and finishes the picker.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class PoiItemClickListener implements AdapterView.OnItemClickListener {

	final LocationSearchListener parent;

	PoiItemClickListener(LocationSearchListener listener) {
		this.parent=listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parentt, View v, int position, long id) {
		// This relies on the row's title view being tagged with its position; if no view has that
		// tag, the next line throws.
		TextView addTitle = (TextView) v.findViewWithTag(position);
		String title = (String) addTitle.getText();
		
		Intent intent = new Intent();
		intent.putExtra("title", title);
		parent.activity.setResult(parent.activity.searchRadius, intent);
		parent.activity.finish();
	}

}

/*
 * Passes each edit of the watched text to the activity's city filter. It reaches directly into the
 * activity's cityAdapter field and its filterCities method.
 */
package com.torvano.duobao.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the city list on every change of the search box, once the cities are loaded.
 */
class DuobaoLocationSearchWatcher implements TextWatcher {

	final DuobaoLocationActivity activity;

	DuobaoLocationSearchWatcher(DuobaoLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// While the activity's adapter is null, edits are dropped, and nothing replays them once
		// the adapter is set.
		if (activity.cityAdapter != null) {
			activity.filterCities(s.toString());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}

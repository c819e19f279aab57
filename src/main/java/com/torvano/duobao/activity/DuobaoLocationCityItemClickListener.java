/*
 * Returns the tapped city to the caller: the name is read from the child view whose tag equals the
 * row position (row 2 reads tag 2), sent back in a checkedCity extra with RESULT_OK, and the
 * picker then finishes.
 */
package com.torvano.duobao.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class DuobaoLocationCityItemClickListener implements AdapterView.OnItemClickListener {

	final DuobaoLocationActivity activity;

	DuobaoLocationCityItemClickListener(DuobaoLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TextView cityNameTextView = (TextView) view.findViewWithTag(position);
		String text = (String) cityNameTextView.getText();

		Intent intent = new Intent();
		intent.putExtra("checkedCity", text);
		this.activity.setResult(Activity.RESULT_OK, intent);

		this.activity.finish();
	}

}

/*
 * Turns a tap on a search-history row into a new search: it reads the row's text, opens the
 * results screen with issearch and that text, and closes this screen.
 */
package com.torvano.duobao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torvano.benben.activity.BaseActivity;

class DuoBaoSearchGoodItemClickListener implements AdapterView.OnItemClickListener {

	final DuoBaoSearchGoodActivity activity;

	DuoBaoSearchGoodItemClickListener(DuoBaoSearchGoodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 does nothing; other rows are found by tag position minus one, so position 3
		// reads tag 2.
		if (position != 0) {
			try {
				TextView goodName = (TextView) view.findViewWithTag(position - 1);
				String text = (String) goodName.getText();
				
				this.activity.startActivity(new Intent(BaseActivity.currentActivity,DuoBaoSearchGoodShowActivity.class).putExtra("issearch", true)
						.putExtra("text", text));
				this.activity.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}

/*
 * Returns a city picked from the recently visited list: the tapped position is logged, the name is
 * read from the child view tagged with that same position, and it is sent back in a checkedCity
 * extra with RESULT_OK before the picker finishes.
 */
package com.torvano.duobao.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torvano.benben.utils.AppUtils;

class DuobaoLocationRecentItemClickListener implements AdapterView.OnItemClickListener {

	final DuobaoLocationActivity activity;

	DuobaoLocationRecentItemClickListener(DuobaoLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AppUtils.log("--11--最近访问城市的数据位置:"+position);
		TextView cityNameTextView = (TextView) view.findViewWithTag(position);
		String cityName = (String) cityNameTextView.getText();

		Intent intent = new Intent();
		intent.putExtra("checkedCity", cityName);
		this.activity.setResult(Activity.RESULT_OK, intent);

		this.activity.finish();
	}

}

/*
 * Returns a city chosen from the main list: the name comes from the child view tagged position
 * minus one, so the row at position 4 reads tag 3, and it goes back in a checkedCity extra with
 * RESULT_OK before the picker closes.
 */
package com.torvano.duobao.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class DuobaoLocationItemClickListener implements AdapterView.OnItemClickListener {

	final DuobaoLocationActivity activity;

	DuobaoLocationItemClickListener(DuobaoLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TextView cityName = (TextView)view.findViewWithTag(position-1);
		String text =  (String)cityName.getText();
		
		Intent intent = new Intent();     
		intent.putExtra("checkedCity", text);     
		this.activity.setResult(Activity.RESULT_OK, intent);    
		this.activity.finish();  
	}

}

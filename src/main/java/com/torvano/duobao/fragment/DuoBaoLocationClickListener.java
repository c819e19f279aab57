/*
 * Opens the location picker, passing the city name fixed when the listener was built. It starts
 * the picker for a result, so the choice returns to this fragment.
 */
package com.torvano.duobao.fragment;

import android.content.Intent;
import android.view.View;

import com.torvano.duobao.activity.DuobaoLocationActivity;

class DuoBaoLocationClickListener implements View.OnClickListener {
	
	final DuoBaoFragment fragment;
	final String cityName;
	
	DuoBaoLocationClickListener(DuoBaoFragment fragment,String cityName){
		this.fragment = fragment;
		this.cityName = cityName;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),DuobaoLocationActivity.class);
		intent.putExtra("cityName", cityName);
		// Started from the fragment, so the result is delivered to the fragment's onActivityResult
		// with request code 101.
		fragment.startActivityForResult(intent, 101);
	}

}

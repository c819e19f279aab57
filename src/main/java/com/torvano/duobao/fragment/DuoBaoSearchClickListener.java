/*
 * Opens the product search screen from the DuoBao page, using the fragment's ac as context, when
 * its search view is clicked.
 */
package com.torvano.duobao.fragment;

import android.content.Intent;
import android.view.View;

import com.torvano.duobao.activity.DuoBaoSearchGoodActivity;

class DuoBaoSearchClickListener implements View.OnClickListener {
	
	final DuoBaoFragment fragment;
	
	DuoBaoSearchClickListener(DuoBaoFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Opens search with no extras.
		fragment.startActivity(new Intent(fragment.ac,DuoBaoSearchGoodActivity.class));
	}

}

/*
 * Finishes the activity hosting the fragment when its view is clicked, closing the whole screen
 * rather than just the fragment.
 */
package com.torvano.duobao.fragment;

import android.view.View;

class DuoBaoFinishClickListener implements View.OnClickListener {
	
	final DuoBaoFragment fragment;
	
	DuoBaoFinishClickListener(DuoBaoFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}

}

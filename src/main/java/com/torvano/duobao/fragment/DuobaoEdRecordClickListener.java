/*
 * Back button of the finished-records page: it opens MediaActivity with fragmentId 0 and then
 * finishes the current activity. Returning therefore goes to a new MediaActivity rather than
 * through the back stack.
 */
package com.torvano.duobao.fragment;

import android.content.Intent;
import android.view.View;

import com.torvano.duobao.activity.MediaActivity;

class DuobaoEdRecordClickListener implements View.OnClickListener {
	
	final DuobaoEdRecordFragment fragment;
	
	DuobaoEdRecordClickListener(DuobaoEdRecordFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {//返回按钮
		fragment.startActivity(new Intent(fragment.getActivity(),MediaActivity.class)
			.putExtra("fragmentId", 0));
		fragment.getActivity().finish();
	}

}

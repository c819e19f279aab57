/*
 * Opens the product search screen from the fragment whenever its view is clicked, passing no
 * extras.
 */
package com.torvano.duobao.fragment;

import android.content.Intent;
import android.view.View;

import com.torvano.duobao.activity.DuoBaoSearchGoodActivity;

class AllProductSearchClickListener implements View.OnClickListener {
	
	final AllProductFragment fragment;
	
	AllProductSearchClickListener(AllProductFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// 搜索商品
		fragment.startActivity(new Intent(fragment.getActivity(),DuoBaoSearchGoodActivity.class));
	}


}

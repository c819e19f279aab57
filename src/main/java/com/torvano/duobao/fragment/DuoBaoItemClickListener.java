/*
 * Opens the detail screen of the tapped product in the goods grid, sending its gemId as gem_id
 * with state "01", the same extras a banner tap sends.
 */
package com.torvano.duobao.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torvano.duobao.activity.DuocommodityActivty;
import com.torvano.duobao.model.DuoBaoProduct;

class DuoBaoItemClickListener implements AdapterView.OnItemClickListener {
	
	final DuoBaoFragment fragment;
	
	DuoBaoItemClickListener(DuoBaoFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes fragment.products directly, so the grid's adapter must show that same
		// list in the same order.
		String gemId = ((DuoBaoProduct) fragment.products.get(position)).gemId;
		fragment.startActivity(new Intent(fragment.ac,DuocommodityActivty.class)
		.putExtra("gem_id", gemId)
		.putExtra("state", "01"));
	}

}

/*
 * Opens the search results screen for the tapped category row, passing its stcId, the displayed
 * name and an isstc flag set to true.
 */
package com.torvano.duobao.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torvano.duobao.activity.DuoBaoSearchGoodShowActivity;

class AllProductItemClickListener implements AdapterView.OnItemClickListener {
	
	final AllProductFragment fragment;
	
	AllProductItemClickListener(AllProductFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Finds the name TextView by the Integer position tag that AllProductAdapter set on it;
		// findViewWithTag compares tags with equals, so the autoboxed position matches.
		TextView textView = (TextView) view.findViewWithTag(position);
		String name = (String) textView.getText();
		// stcId is read from fragment.products at the same position, so the list must not have
		// changed since the row was bound.
		fragment.startActivity(new Intent (fragment.getActivity(),DuoBaoSearchGoodShowActivity.class)
	   	 .putExtra("stc_id", fragment.products.get(position).stcId)
	   	 .putExtra("text", name)
	   	 .putExtra("isstc", true));
	}
	

}

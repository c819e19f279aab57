/*
 * Caches the name TextView of one AllProductAdapter row so a recycled row is rebound without
 * another findViewById.
 */
package com.torvano.duobao.fragment;

import android.widget.TextView;

public class AllProductViewHolder {
	
	final AllProductFragment fragment;
	TextView nameView;
	
	public AllProductViewHolder(AllProductFragment fragment){
		this.fragment = fragment;
	}
}

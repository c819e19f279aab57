/*
 * Callback that receives the position of a tapped carousel page from RollViewpager.
 */
package com.torvano.duobao.adapter;

public interface OnItemClickListener {
	public abstract void onItemClick(int position);
}

/*
 * Holds the three text views of one contact row, so recycled rows skip findViewById.
 */
package com.torvano.benben.activity;

import android.widget.TextView;

public class ContactViewHolder {
	final DialActivity activity;
	public ContactViewHolder(DialActivity activity){
		this.activity=activity;
	}
	TextView sectionLabel;
	TextView nameView;
	TextView phoneView;
}

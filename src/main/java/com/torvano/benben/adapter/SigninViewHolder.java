/*
 * Caches the single reward text view of one sign-in row.
 */
package com.torvano.benben.adapter;

import android.widget.TextView;

 class SigninViewHolder {
	
	TextView text;

}

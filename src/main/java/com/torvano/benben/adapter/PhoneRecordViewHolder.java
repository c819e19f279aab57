/*
 * Caches one call-log row's views; PhoneRecordAdapter stores it as the row's tag.
 */
package com.torvano.benben.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PhoneRecordViewHolder {
	 ImageView typeIcon;
	 TextView nameView;
	 TextView numberView;
	 TextView dateView;
	 ImageView callIcon;
}

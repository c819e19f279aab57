/*
 * Copies the matched number shown below the dial input back into the input, colored over its whole
 * length.
 */
package com.torvano.benben.activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.torvano.benben.R;

class CopyNumberClickListener implements View.OnClickListener{
	final DialActivity activity;
	CopyNumberClickListener(DialActivity activity){
		this.activity= activity;
	}
	@Override
	public void onClick(View v) {
		CharSequence str = activity.matchNumberText.getText();
		SpannableString msp = new SpannableString(str);
		msp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.darkorange)), 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		// Setting the text fires the input's text watchers, so once PhoneSearchWatcher is attached
		// the matches are filtered again for this number.
		activity.numberInput.setText(msp);
		
	}
}

/*
 * Puts a tapped dropdown contact into the dial input. Its number, with spaces removed, becomes the
 * input text; the name and the orange number fill the match labels; and the dropdown closes if it
 * is still showing.
 */
package com.torvano.benben.activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torvano.benben.R;

class SearchResultClickListener implements AdapterView.OnItemClickListener{
	final DialActivity activity;
	SearchResultClickListener(DialActivity activity){
		this.activity= activity;
	}
	@Override
	public void onItemClick(AdapterView<?> recentAdapterView, View recentView, int position,
			long l) {
		// Finds the row's number view by the Integer position tag that ContactAdapter set; the
		// boxed position matches it by equals.
		TextView mTxt = (TextView) activity.popupListView.findViewWithTag(position);
		CharSequence str = mTxt.getText();
		SpannableString msp = new SpannableString(str);
		msp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.darkorange)), 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		String phoneNum =    msp.toString().replace(" ", "");
		String name = activity.matchedContacts.get(position).getName(); // setText below filters the matches again
		// Setting the text reruns the PhoneSearchWatcher filter before the labels below are
		// filled.
		activity.numberInput.setText(phoneNum);
		activity.matchNameText.setVisibility(View.VISIBLE);
		activity.matchNumberText.setVisibility(View.VISIBLE);
		activity.matchNameText.setText(name);
		activity.matchNumberText.setText(msp);
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		}
		
	}
}

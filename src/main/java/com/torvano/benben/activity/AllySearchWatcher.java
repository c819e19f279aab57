package com.torvano.benben.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.torvano.benben.utils.AppUtils;

/**
 * Filters AllyOne_Activity's ally list as the user types. Each change passes the trimmed text to
 * filterAllies, and an empty field resets the adapter to the full allyDatas list.
 */
class AllySearchWatcher implements TextWatcher {
  final AllyOne_Activity activity;
	AllySearchWatcher(AllyOne_Activity activity) {
		this.activity = activity;
	}
	

	@Override
	public void onTextChanged(CharSequence s, int start, int before,int count) {
		String str_search = s.toString().trim();
		activity.filterAllies(str_search);
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		String str_search = s.toString();
		AppUtils.log("--11==AllyOne_Activity=str_search:"+str_search);
		// This check uses the untrimmed text, so a field holding only spaces filters with an empty
		// string but does not reset the list.
		if(str_search.length()==0){
			activity.allyAdapter.setAllies(activity.allyDatas);
		}
	}
}

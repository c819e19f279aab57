/*
 * Handles the confirm click of the people-nearby dialog: closes it, stores the enabled flag when
 * the box is ticked, and always opens the nearby activity.
 */
package com.torvano.benben.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.torvano.benben.activity.PeopleNearbyActivity;

class  NearbyDialogClickListener implements View.OnClickListener{
	final CheckBox checkBox;
	final AlertDialog dialog;
	final FriendsChildFragment fragment;
	
	 NearbyDialogClickListener(FriendsChildFragment fragment,
			AlertDialog dialog,CheckBox checkBox){
		this.fragment=fragment;
		this.dialog=dialog;
		this.checkBox=checkBox;	
	}
	
	@Override
	public void onClick(View v) {
			dialog.dismiss();
			// An unticked box leaves the preference unchanged, so while it stays false the tab
			// click shows this dialog again.
			if(checkBox.isChecked()){
				fragment.prefs.setNearbyEnabled(true);
				
			}				
			Intent intent = new Intent(fragment.getActivity(),PeopleNearbyActivity.class);
			fragment.startActivity(intent);				
			
		}
	}

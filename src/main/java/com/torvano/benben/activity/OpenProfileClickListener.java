/*
 * Click listener that opens FriendsProfileActivity2 for the member of the first entry in
 * PersonalActivity's static dynamicList, with is_show_button set to true.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.view.View;

class OpenProfileClickListener  implements View.OnClickListener{

	   final PersonalActivity activity;
		
		OpenProfileClickListener(PersonalActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void onClick(View v) {
			Intent friend=new Intent(BaseActivity.currentActivity,
					FriendsProfileActivity2.class);
			// dynamicList must hold at least one entry; on an empty list get(0) throws here.
			friend.putExtra("username",PersonalActivity.dynamicList.get(0).memberName);
			friend.putExtra("is_show_button", true);
			activity.startActivity(friend);
		}
	}

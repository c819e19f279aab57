/*
 * Item click handler for the nearby people list. It maps the clicked member name to a chat contact
 * user name and opens SayHelloActivity. It passes Tag "1" when that user is already among the
 * EaseMob contacts and Tag "2" otherwise, together with the member name and the clicked
 * NearByInfo.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.torvano.benben.domain.NearByInfoBean.NearByInfo;
import com.torvano.benben.utils.AppUtils;

class NearbyItemClickListener implements AdapterView.OnItemClickListener{

		final PeopleNearbyActivity activity;
		
		NearbyItemClickListener(PeopleNearbyActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// position is used as an index into nearbyList as it stands, with no offset for header
			// rows.
			String member_name=activity.nearbyList.get(position).memberName;
			String username = AppUtils.toContactUserName(member_name, activity.storeId);//转换为联系人用户名
			try {
				// If getContactUserNames throws EaseMobException, no screen opens and the error is
				// only logged.
				if (EMContactManager.getInstance().getContactUserNames().contains(username)) {
					//打招呼
					NearByInfo nearByInfo=activity.nearbyList.get(position);
					Intent hello=new Intent(BaseActivity.currentActivity, SayHelloActivity.class);
					hello.putExtra("Tag", "1");
					hello.putExtra("member_name", member_name);
					hello.putExtra("personal", nearByInfo);
					activity.startActivity(hello);
					 
				} else {
					//加好友
					NearByInfo nearByInfo=activity.nearbyList.get(position);
					Intent hello=new Intent(BaseActivity.currentActivity, SayHelloActivity.class);
					hello.putExtra("Tag", "2");
					hello.putExtra("member_name", member_name);
					hello.putExtra("personal", nearByInfo);
					activity.startActivity(hello);
				}
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
		}
	}

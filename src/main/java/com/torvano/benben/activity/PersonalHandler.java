/*
 * Handler for PersonalActivity. Message 100 carries a list of MeCircleDynamic entries, which
 * becomes a new DynamicAdapter; that adapter is stored in the activity's static dynamicAdapter and
 * set on its listView. Message 4 carries a Bitmap shown in coverImage.
 */
package com.torvano.benben.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.torvano.benben.adapter.DynamicAdapter;
import com.torvano.benben.domain.MeCircleDynamicBean.MeCircleDatas.MeCircleDynamic;

import java.util.ArrayList;

class PersonalHandler extends Handler{

		final PersonalActivity activity;
		
		PersonalHandler(PersonalActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				// The cast is unchecked, so the sender must put an ArrayList of MeCircleDynamic in
				// obj.
				ArrayList<MeCircleDynamic> dynamicList=(ArrayList<MeCircleDynamic>)msg.obj;
				PersonalActivity.dynamicAdapter=new DynamicAdapter(BaseActivity.currentActivity, dynamicList);
				activity.listView.setAdapter(PersonalActivity.dynamicAdapter);
				break;
			// 4 is the same what value AvatarLoadThread sends with its downloaded bitmap.
			case 4:
				Bitmap bitmap=(Bitmap)msg.obj;
                activity.coverImage.setImageBitmap(bitmap);
				break;
			default:
				break;
			}
			
		}
	}

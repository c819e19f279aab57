/*
 * Opens MyCircleDetailsActivity for the tapped entry of PersonalActivity's list. It passes the
 * entry's index, Tag "1" and the MeCircleDynamic itself as a serializable extra.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torvano.benben.domain.MeCircleDynamicBean.MeCircleDatas.MeCircleDynamic;

class PersonalItemClickListener implements AdapterView.OnItemClickListener{

		final PersonalActivity activity;
		
		PersonalItemClickListener(PersonalActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int itemPosition,
				long id) {
			// Row 1 is skipped and every other row is shifted by two; for example, itemPosition 2
			// opens dynamicList entry 0 and 5 opens entry 3.
			if (itemPosition!=1) {
				int position=itemPosition-2;
				// Row 0 gives index -2, and a position past the list's end is also out of range;
				// get throws for both, and the catch below only logs it.
				try {
					MeCircleDynamic person=PersonalActivity.dynamicList.get(position);
					Intent Details=new Intent(activity.context, MyCircleDetailsActivity.class);
					Details.putExtra("position", position);
					Details.putExtra("Tag", "1");
					Bundle meCircle=new Bundle();
					meCircle.putSerializable("meCircleDynamic", person);
					Details.putExtras(meCircle);
					activity.startActivity(Details);
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
		}
	}

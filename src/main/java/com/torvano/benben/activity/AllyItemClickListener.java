/*
 * Maps a tapped list row to one of three ally screens: rows 0, 1 and 2 each start their own
 * activity, and every one gets the same allyType extra, "common_ally". Any other row is ignored.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AllyItemClickListener implements AdapterView.OnItemClickListener{
	final ExtendActivity activity;
	AllyItemClickListener(ExtendActivity activity){
		this.activity= activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long arg3) {

		switch (position) {
		case 0:
			// The intent's context is the static current activity, but the activity held here is
			// the one that starts it.
			Intent intent0 = new Intent(BaseActivity.currentActivity, AllyOne_Activity.class);
			intent0.putExtra("allyType", "common_ally");// 是否是共同创建盟友区域
			activity.startActivity(intent0);
			break;
		case 1:
			Intent intent = new Intent(BaseActivity.currentActivity, AllyTwo_Activity.class);
			intent.putExtra("allyType", "common_ally");// 是否是共同创建盟友区域
			activity.startActivity(intent);
			break;
		case 2:
			Intent intent2 = new Intent(BaseActivity.currentActivity, AllyThree_Activity.class);
			intent2.putExtra("allyType", "common_ally");// 是否是共同创建盟友区域
			activity.startActivity(intent2);
			break;
		default:
			break;
		}

	}
}

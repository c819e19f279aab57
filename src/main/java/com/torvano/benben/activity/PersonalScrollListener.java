/*
 * Pull-to-refresh and load-more listener for PersonalActivity's XListView. Both load 15 dynamics
 * per call when isNearby is false; otherwise they only call finishLoading.
 */
package com.torvano.benben.activity;

import me.maxwin.view.XListView;

class PersonalScrollListener implements XListView.IXListViewListener{

		final PersonalActivity activity;
		
		PersonalScrollListener(PersonalActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void onRefresh() {
			if (activity.isNearby==false){
				// Refresh loads page pageIndex and then resets the pageSize counter to 1, which
				// load-more increments before loading; for example, the first load-more after a
				// refresh requests page 2.
				activity.loadDynamics(activity.pageIndex,15);
                activity.pageSize = 1;
            } else {
                activity.finishLoading();
            }
		}
		
		@Override
		public void onLoadMore() {
			 if (activity.isNearby==false){
	                activity.pageSize++;
					activity.loadDynamics(activity.pageSize,15);
	            } else {
	                activity.finishLoading();
	            }
		}
	}

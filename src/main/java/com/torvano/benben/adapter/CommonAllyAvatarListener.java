/*
 * Click handler for avatars in the common ally rows of MyAllyAdapter: opens the image viewer on
 * the row's single avatar URL, passing 1.
 */
package com.torvano.benben.adapter;

import android.view.View;

import com.torvano.benben.utils.AppUtils;

class CommonAllyAvatarListener implements View.OnClickListener{
	final MyAllyAdapter adapter;
	final String[] urls;

	CommonAllyAvatarListener(MyAllyAdapter adapter, String[] urlArr) {
        this.adapter = adapter;
        this.urls = urlArr;
	}

	@Override
	public void onClick(View arg0) {
		AppUtils.showImages(adapter.context,1,urls);
	}
	
}

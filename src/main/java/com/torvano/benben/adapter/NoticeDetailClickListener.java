/*
 * Opens NoticeDetailActivity with the notice's link in the "push_url" extra; NoticeAdapter
 * attaches one only to rows whose link is non-empty and not the literal "null".
 */
package com.torvano.benben.adapter;

import android.content.Intent;
import android.view.View;

import com.torvano.benben.activity.NoticeDetailActivity;
import com.torvano.benben.utils.AppUtils;

class NoticeDetailClickListener implements View.OnClickListener {
	final NoticeAdapter adapter;
	final String url;

    NoticeDetailClickListener(NoticeAdapter adapter,String url) {
    	this.adapter = adapter;
    	this.url = url;
    }
			
	@Override
	public void onClick(View v) {
		AppUtils.log("--11-点击了消息url");
		Intent intent=new Intent(adapter.context, NoticeDetailActivity.class);
		intent.putExtra("push_url", url);
		adapter.context.startActivity(intent);
	}
}

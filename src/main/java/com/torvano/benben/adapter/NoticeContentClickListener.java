/*
 * Opens NoticeContentActivity for one notice, using the image and text captured when the row was
 * bound. The text always goes in the "push_brif" extra, while the image URL goes in "push_img"
 * only when it is non-empty and not the literal text "null".
 */
package com.torvano.benben.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.torvano.benben.activity.NoticeContentActivity;
import com.torvano.benben.utils.AppUtils;

class NoticeContentClickListener implements View.OnClickListener {
	final NoticeAdapter adapter;
	final String pushImage;
	final String pushBrief;

    NoticeContentClickListener(NoticeAdapter adapter,String pushImage,String pushBrief) {
    	this.adapter = adapter;
    	this.pushImage = pushImage;
    	this.pushBrief = pushBrief;
    }
			
	@Override
	public void onClick(View v) {
		AppUtils.log("--11-点击了消息内容");
		Intent intent=new Intent(adapter.context, NoticeContentActivity.class);
		//消息内容展示
		if(TextUtils.isEmpty(pushImage)||pushImage.equals("null")){
			intent.putExtra("push_brif", pushBrief);
		}else{
			intent.putExtra("push_img", pushImage);
			intent.putExtra("push_brif", pushBrief);
		}
		adapter.context.startActivity(intent);
	}
}

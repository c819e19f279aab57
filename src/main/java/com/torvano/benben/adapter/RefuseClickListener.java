/*
 * Handles a tap on a row's refuse button: it disables and hides the accept button at once, then
 * runs the adapter's refuse on a new thread, and refuse changes the refuse button itself once the
 * invitation is refused.
 */
package com.torvano.benben.adapter;

import android.view.View;

import com.torvano.benben.domain.InviteMessage;

class RefuseClickListener implements View.OnClickListener {
	final NewFriendsAdapter adapter;
	final NewFriendsViewHolder holder;
	final InviteMessage message;

    RefuseClickListener(NewFriendsAdapter adapter,NewFriendsViewHolder holder,InviteMessage message) {
    	this.adapter = adapter;
    	this.holder = holder;
    	this.message = message;
    }
			
	@Override
	public void onClick(View v) {
		holder.acceptButton.setEnabled(false);
		holder.acceptButton.setVisibility(View.GONE);
		//拒绝请求
		new Thread(new Runnable() {
			@Override
			public void run() {
				adapter.refuse(holder.refuseButton,message);
			}
		}).start();
		
	}
}

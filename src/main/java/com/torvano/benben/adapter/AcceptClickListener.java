/*
 * Handles a tap on a row's accept button: it disables and hides the refuse button first, then
 * passes the accept button and this row's invitation to the adapter's accept, which shows progress
 * and does the work off the UI thread.
 */
package com.torvano.benben.adapter;

import android.view.View;

import com.torvano.benben.domain.InviteMessage;

class AcceptClickListener implements View.OnClickListener {
	final NewFriendsAdapter adapter;
	final NewFriendsViewHolder holder;
	final InviteMessage message;

    AcceptClickListener(NewFriendsAdapter adapter,NewFriendsViewHolder holder,InviteMessage message) {
    	this.adapter = adapter;
    	this.holder = holder;
    	this.message = message;
    }
			
	@Override
	public void onClick(View v) {
		holder.refuseButton.setEnabled(false);
		holder.refuseButton.setVisibility(View.GONE);
		adapter.accept(holder.acceptButton, message);
	}
}

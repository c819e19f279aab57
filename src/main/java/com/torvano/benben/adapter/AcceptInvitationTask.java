/*
 * Background work behind accepting an invitation, started on its own thread by the adapter's
 * accept. It calls the chat SDK, marks the message agreed, stores the new status, and then posts
 * AcceptSuccessTask or AcceptFailureTask to the UI thread, each of which reads this task's dialog,
 * button and texts.
 */
package com.torvano.benben.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.widget.Button;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.torvano.benben.domain.InviteMessage;
import com.torvano.benben.domain.InviteMessage.InviteMesageStatus;

class AcceptInvitationTask implements Runnable {
	final NewFriendsAdapter adapter;
	final InviteMessage message;
	final ProgressDialog dialog;
	final Button button;
	final String doneText;
	final String errorPrefix;

    AcceptInvitationTask(NewFriendsAdapter adapter,InviteMessage message,ProgressDialog dialog,Button button,String doneText,String errorPrefix) {
    	this.adapter = adapter;
    	this.message = message;
    	this.dialog = dialog;
    	this.button = button;
    	this.doneText = doneText;
    	this.errorPrefix = errorPrefix;
    }

	@Override
	public void run() {
		try {
			// 调用sdk的同意方法
			if(message.getGroupId() == null)
				EMChatManager.getInstance().acceptInvitation(message.getFrom());
			else
			    //同意加群申请
				EMGroupManager.getInstance().acceptApplication(message.getFrom(), message.getGroupId());
			// The status changes only after the SDK call returns; if that call throws, control
			// jumps to the catch and neither the message nor the database is touched.
			message.setStatus(InviteMesageStatus.AGREED);
			// 更新db
			ContentValues values = new ContentValues();
			// The database stores the enum's ordinal, so reordering the status constants would
			// change what stored rows mean.
			values.put("status", message.getStatus().ordinal());
			adapter.inviteDao.updateMessage(message.getId(), values);
			((Activity)adapter.context).runOnUiThread(new AcceptSuccessTask(this));
		} catch (final Exception e) {
			((Activity)adapter.context).runOnUiThread(new AcceptFailureTask(this,e));
		}
	}
}

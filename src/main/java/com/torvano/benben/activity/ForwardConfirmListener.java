/*
 * After the forward dialog is confirmed with a user selected, replaces any open chat screen with a
 * new one for that user, carrying the id of the message to forward, then closes this screen. A
 * cancel, or no selection, does nothing.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.os.Bundle;

import com.easemob.easeui.widget.EaseAlertDialog;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;

class ForwardConfirmListener implements EaseAlertDialog.AlertDialogUser{
	final ForwardMessageActivity activity;
	ForwardConfirmListener(ForwardMessageActivity activity){
		this.activity= activity;
	}
	@Override
	public void onResult(boolean confirmed, Bundle bundle) {
		if (confirmed && activity.selectedUser != null) {
			// 关闭消息转发的弹出框之前，需要关闭Activity
			try {
				// The static instance may be null; the resulting exception is swallowed so the new
				// chat still opens.
				ChatActivity.activityInstance.finish();
			} catch (Exception e) {
			}
			Intent intent = new Intent(activity, ChatActivity.class);
			// The chat id is built from the selected user and the chat store id.
			intent.putExtra("userId", AppUtils.toChatUserId(activity.selectedUser.getUsername(), BenBenApplication.getInstance().getChatStoreId()));
			intent.putExtra("forward_msg_id", activity.forwardMsgId);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}

/*
 * Send button handler in the invite dialog: it opens an SMS to the phone number of the contact at
 * the given position, with the invite text and download link as the body, then dismisses the
 * dialog.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torvano.benben.domain.SortModel;

class SendInviteSmsListener implements View.OnClickListener {

	final InviteItemClickListener parent;
	final int position;

	SendInviteSmsListener(InviteItemClickListener inviteItemClickListener,int position) {
		this.parent=inviteItemClickListener;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse("smsto:"+ ((SortModel) parent.activity.inviteList.get(position)).getPhoneNumber()); 
		Intent intent = new Intent(); 
		intent.setAction(Intent.ACTION_SENDTO);
		// The two strings are joined with no separator.
		intent.putExtra("sms_body", parent.content+parent.downloadLink); 
		intent.setType("vnd.android-dir/mms-sms");
		intent.setData(uri); 
		parent.activity.startActivity(intent);
		if(parent.dialog!=null && parent.dialog.isShowing()){
			parent.dialog.dismiss();
		}
	}

}

/*
 * Item click handler for the invite list. It builds a dialog showing the tapped contact's name,
 * the invite text and the download link. It wires the dialog's send button to a
 * SendInviteSmsListener for that position. The dialog is kept in a field so that the SMS listener
 * can dismiss it after launching the message.
 */
package com.torvano.benben.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.domain.SortModel;

class InviteItemClickListener implements AdapterView.OnItemClickListener{

	 final InviteFriendsActivity activity;
	final String content;
	final String downloadLink;
	/**
	 * A new dialog is created on each click, and SendInviteSmsListener reads this field to dismiss
	 * it.
	 */
	Dialog dialog;
	
	InviteItemClickListener(InviteFriendsActivity act,String content,String downloadLink){
		this.activity=act;
		this.content=content;
		this.downloadLink=downloadLink;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dialog = new Dialog(activity.self, R.style.progress_dialog);
		View dialogView = View.inflate(activity.self, R.layout.invite_dialog, null);
		TextView nickNameTv = (TextView) dialogView.findViewById(R.id.nick_name_tv);
		TextView inviteContentTv = (TextView) dialogView.findViewById(R.id.invite_content_tv);
		TextView downloadLinkTv = (TextView) dialogView.findViewById(R.id.download_link_tv);
		TextView sendInviteTv = (TextView) dialogView.findViewById(R.id.send_invite_tv);
		
		nickNameTv.setText(((SortModel) activity.inviteList.get(position)).getName());
		//如果设置了邀请语
		if(!TextUtils.isEmpty(content)){
			inviteContentTv.setText(content);
		}else {
			inviteContentTv.setText("");
			inviteContentTv.setHint("未设置邀请语内容...");
		}
		//如果设置了邀请语的下载地址
		if(!TextUtils.isEmpty(downloadLink)){
			downloadLinkTv.setText(downloadLink);
		}else {
			downloadLinkTv.setText("");
			downloadLinkTv.setHint("未设置邀请下载链接...");
		}
		// When both strings are empty, the content view shows a setup prompt, the link hint is
		// cleared and the send button is hidden, because the SMS body would be empty.
		if(TextUtils.isEmpty(downloadLink) && TextUtils.isEmpty(content)){
			inviteContentTv.setText("请在店铺后台设置邀请语的内容和下载链接");
			downloadLinkTv.setHint("");
			sendInviteTv.setVisibility(View.GONE);
		}
		
		sendInviteTv.setOnClickListener(new SendInviteSmsListener(this, position));
		dialog.setContentView(dialogView);
		dialog.show();

	}
	
}

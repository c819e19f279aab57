/*
 * Deletes one friend off the UI thread: first on the server, then in the local contact table, the
 * invite messages and the in-memory contact list. It reports back on the UI thread through
 * ContactDeleteTask or ContactToastTask.
 */
package com.torvano.benben.fragment;

import android.app.ProgressDialog;

import com.easemob.chat.EMContactManager;
import com.easemob.easeui.domain.EaseUser;
import com.torvano.benben.BenBenHelper;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.search.ContactDao;
import com.torvano.benben.search.InviteMessageDao;
import com.torvano.benben.utils.AppUtils;

/**
 * 在子线程中删除好友: 服务器、本地数据库和内存, 结果回到界面线程
 */
class DeleteContactTask implements Runnable {
	final FriendsChildFragment fragment;
	final EaseUser user;
	final ProgressDialog dialog;
	final String failureText;

	DeleteContactTask(FriendsChildFragment fragment, EaseUser user, ProgressDialog dialog, String failureText) {
		this.fragment = fragment;
		this.user = user;
		this.dialog = dialog;
		this.failureText = failureText;
	}

	@Override
	public void run() {
		try {
			// The server and the invite records use this chat id, while the local contact table
			// and the in-memory list use the plain username.
			String chatUserName = AppUtils.getChatUserName(user.getUsername(), BenBenApplication.getInstance().getChatStoreId());
			// The server delete runs first, so if it throws, nothing local is touched and only the
			// toast path runs.
			EMContactManager.getInstance().deleteContact(chatUserName);
			new ContactDao(fragment.getActivity()).deleteContact(user.getUsername());
			new InviteMessageDao(fragment.getActivity()).deleteMessage(chatUserName);
			BenBenHelper.getInstance().getContactList().remove(user.getUsername());
			// The success holder carries no message.
			fragment.getActivity().runOnUiThread(new ContactDeleteTask(new ContactActionHolder(fragment, user, dialog, null)));
		} catch (Exception e) {
			// An exception from any step lands here, and local steps already completed stay
			// completed.
			fragment.getActivity().runOnUiThread(new ContactToastTask(new ContactActionHolder(fragment, user, dialog, failureText + e.getMessage())));
		}
	}
}

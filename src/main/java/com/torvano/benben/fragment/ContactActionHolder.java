/*
 * Carries what a UI-thread task needs after a contact delete: the fragment, the user, the progress
 * dialog and a message.
 */
package com.torvano.benben.fragment;

import android.app.ProgressDialog;

import com.easemob.easeui.domain.EaseUser;

/**
 * 删除联系人的结果交给界面线程时所需的数据
 */
class ContactActionHolder {
	final FriendsChildFragment fragment;
	final EaseUser user;
	final ProgressDialog dialog;
	/**
	 * Null on success; on failure it is the failure text followed by the exception message.
	 */
	final String message;

	ContactActionHolder(FriendsChildFragment fragment, EaseUser user, ProgressDialog dialog, String message) {
		this.fragment = fragment;
		this.user = user;
		this.dialog = dialog;
		this.message = message;
	}
}

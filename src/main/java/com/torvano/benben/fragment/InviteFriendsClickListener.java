/*
 * Opens InviteFriendsActivity with the address book fragment's unregistered contacts under the
 * "invite_list" extra. The list is read at click time, so the invite page gets whatever the
 * fragment holds when tapped.
 */
package com.torvano.benben.fragment;

import android.content.Intent;
import android.view.View;

import com.torvano.benben.activity.InviteFriendsActivity;

/**
 * 邀请好友: 把本次回复中未注册的联系人交给邀请页面
 */
class InviteFriendsClickListener implements View.OnClickListener {
	final AddressBookRequestCallback callback;

	InviteFriendsClickListener(AddressBookRequestCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// The activity comes from the fragment held by the callback, but the start goes through
		// the fragment itself.
		Intent intent = new Intent(callback.addressBookFragment.activity, InviteFriendsActivity.class);
		intent.putExtra("invite_list", callback.addressBookFragment.unregisteredList);
		callback.addressBookFragment.startActivity(intent);
	}
}

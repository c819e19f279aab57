/*
 * Asks for confirmation on a long press, then hands the friend to
 * FriendsChildFragment.deleteContact.
 */
package com.torvano.benben.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.easeui.domain.EaseUser;
import com.torvano.benben.R;

/**
 * 长按联系人: 确认后删除
 */
class ContactItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final FriendsChildFragment fragment;

	ContactItemLongClickListener(FriendsChildFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Header rows return false, so their long press is not consumed.
		if (!(item instanceof EaseUser)) {
			return false;
		}
		// Final so that the dialog's OK handler, which runs later, still has this user.
		final EaseUser user = (EaseUser) item;
		new AlertDialog.Builder(fragment.getActivity()).setMessage(R.string.delete_contact)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						fragment.deleteContact(user);
					}
				}).show();
		// Consuming the long press keeps a normal click from following it.
		return true;
	}
}

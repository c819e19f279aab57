/*
 * Routes a tap on a PlatformFragment2 entry by its fixed grid position: 0 opens MicroMallActivity,
 * 1 opens CompanyShowActivity, 2 opens NoticeActivity after clearing the badge, and 3 opens
 * ChatActivity with the store's chat user. Other positions do nothing.
 */
package com.torvano.benben.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.torvano.benben.activity.ChatActivity;
import com.torvano.benben.activity.CompanyShowActivity;
import com.torvano.benben.activity.MicroMallActivity;
import com.torvano.benben.activity.NoticeActivity;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;

/**
 * 平台界面的GridView 的Item点击事件
 * 
 */
class PlatformEntryClickListener implements View.OnClickListener {

	final PlatformEntryAdapter adapter;
	final int position;
	/**
	 * Badge view of the cell this listener was built for; it is hidden when the notice entry is
	 * tapped.
	 */
	final ImageView badge;

	PlatformEntryClickListener(PlatformEntryAdapter adapter, int position, ImageView badge) {
		this.adapter = adapter;
		this.position = position;
		this.badge = badge;
	}

	@Override
	public void onClick(View view) {
		switch (this.position) {
		case 0:
			adapter.fragment.startActivity(new Intent(adapter.fragment.getActivity(), MicroMallActivity.class));
			break;
		case 1:
			adapter.fragment.startActivity(new Intent(adapter.fragment.getActivity(), CompanyShowActivity.class));
			break;
		case 2:
			// Hides the badge and clears isLoaded so later binds in PlatformEntryAdapter keep it
			// gone.
			if (adapter.fragment.isLoaded) {
				badge.setVisibility(View.GONE);
				adapter.fragment.isLoaded = false;
			}

			Intent intent = new Intent(adapter.fragment.getActivity(), NoticeActivity.class);
			adapter.fragment.startActivity(intent);
			break;
		case 3:
			// Any exception in this branch, such as from a null userName, is caught and only
			// printed, and the tap then does nothing.
			try {
				// Chat is refused when the store's service account is the signed-in user.
				if (adapter.fragment.userName.equals(UserSession.getInstance().getUserName())) {
					AppUtils.showToast(adapter.fragment.getActivity(), "不能和自己聊天");
				} else {
					adapter.fragment.startActivity(new Intent(adapter.fragment.getActivity(), ChatActivity.class).putExtra(
							"userId", AppUtils.buildChatUserId(adapter.fragment.userName, BenBenApplication.getInstance().getChatStoreId())));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}

/*
 * Opens a chat with the tapped friend.
 */
package com.torvano.benben.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.easeui.domain.EaseUser;
import com.torvano.benben.activity.ChatActivity;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;

/**
 * 点击联系人: 与其聊天
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final FriendsChildFragment fragment;

	ContactItemClickListener(FriendsChildFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表有头部, 按位置取得的才是该行的联系人
		Object item = parent.getItemAtPosition(position);
		// Header rows are not EaseUser objects, so tapping them does nothing.
		if (item instanceof EaseUser) {
			// The chat id combines the stored username with the current chat store id, as built by
			// AppUtils.getChatUserName.
			String userId = AppUtils.getChatUserName(((EaseUser) item).getUsername(), BenBenApplication.getInstance().getChatStoreId());
			fragment.startActivity(new Intent(fragment.getActivity(), ChatActivity.class).putExtra("userId", userId));
		}
	}
}

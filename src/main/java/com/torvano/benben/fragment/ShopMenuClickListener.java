/*
 * Runs the shop menu item chosen by grid position, fixed when ShopGridAdapter built the cell. Most
 * positions just start an activity. Position 0 also clears the new-message badge and flag, and
 * position 1 first checks the shop's chat account. A position outside 0 to 4 does nothing.
 */
package com.torvano.benben.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.torvano.benben.activity.APPRankingActivity;
import com.torvano.benben.activity.ChatActivity;
import com.torvano.benben.activity.NoticeActivity;
import com.torvano.benben.activity.ShopSortActivity;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.torvano.duobao.activity.MediaActivity;

/**
 * 商城菜单点击: 0消息 1客服 2 0元传媒 3排行榜 4分类
 */
class ShopMenuClickListener implements View.OnClickListener {

	final ShopFragment fragment;
	final int position;
	final ImageView badge;

	ShopMenuClickListener(ShopFragment fragment, int position, ImageView badge) {
		this.fragment = fragment;
		this.position = position;
		this.badge = badge;
	}

	@Override
	public void onClick(View v) {
		switch (position) {
		case 0:
			// Hiding the badge and clearing loaded together keeps the cell and any later redraw by
			// ShopGridAdapter in agreement.
			badge.setVisibility(View.GONE);
			fragment.loaded = false;
			fragment.startActivity(new Intent(fragment.activity, NoticeActivity.class));
			break;
		case 1:
			// 客服是本店铺的聊天账号
			String service = UserSession.getInstance().getShopUserId();
			// An empty shop account id means there is no one to chat with, so only a toast is
			// shown.
			if (AppUtils.isEmpty(service)) {
				AppUtils.showToast(fragment.activity, "暂无客服");
			} else if (service.equals(fragment.memberName)) {
				AppUtils.showToast(fragment.activity, "不能和自己聊天");
			} else {
				// The chat user id combines the shop account with the store id via
				// AppUtils.buildChatUserId.
				fragment.startActivity(new Intent(fragment.activity, ChatActivity.class)
						.putExtra("userId", AppUtils.buildChatUserId(service, fragment.storeId)));
			}
			break;
		case 2:
			fragment.startActivity(new Intent(fragment.activity, MediaActivity.class).putExtra("fragmentId", 0));
			break;
		case 3:
			fragment.startActivity(new Intent(fragment.activity, APPRankingActivity.class));
			break;
		case 4:
			fragment.startActivity(new Intent(fragment.activity, ShopSortActivity.class));
			break;
		}
	}
}

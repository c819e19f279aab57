package com.torvano.benben.fragment;

import android.content.Intent;
import android.view.View;

import com.torvano.benben.R;
import com.torvano.benben.activity.ChatActivity;
import com.torvano.benben.activity.NewFriendsMsgActivity;
import com.torvano.benben.activity.PeopleNearbyActivity;
import com.torvano.benben.utils.AppUtils;

public class FriendsTabClickListener implements View.OnClickListener {
	final FriendsChildFragment fragment;
	
	protected FriendsTabClickListener(FriendsChildFragment fragment){
		this.fragment=fragment;
	}

	/**
	 * Dispatches on the clicked view's id; unknown ids do nothing. Nearby shows the options dialog
	 * until the nearby preference is on, and after that opens the nearby page directly.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_friend:
			fragment.startActivity(new Intent(fragment.getActivity(), NewFriendsMsgActivity.class));
			break;
		case R.id.search_nearby:
			 if(!fragment.prefs.isNearbyEnabled()){
				 fragment.showOptionsDialog();
			 }else{
				 fragment.startActivity(new Intent(fragment.getActivity(),PeopleNearbyActivity.class));
			 }
			break;
		case R.id.chat_friends:
			// The chat target comes from AppUtils.resolveChatUser over userId and unreadCount.
			String chatUser=AppUtils.resolveChatUser(fragment.userId,fragment.unreadCount);
			fragment.startActivity(new Intent(fragment.getActivity(),ChatActivity.class).putExtra("userId", chatUser));
			break;
		default:
			break;
		}
	}
}

/*
 * Routes clicks on the friends tab's entries by view id to new-friend messages, people nearby,
 * public chat rooms or a chat screen. People nearby opens its activity only when the preference
 * says nearby is enabled. Otherwise the fragment's nearby dialog is shown instead.
 */
package com.torvano.benben.fragment;

import android.content.Intent;
import android.view.View;

import com.torvano.benben.R;
import com.torvano.benben.activity.ChatActivity;
import com.torvano.benben.activity.NewFriendsMsgActivity;
import com.torvano.benben.activity.PeopleNearbyActivity;
import com.torvano.benben.activity.PublicChatRoomsActivity;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;

public class FriendsTabClickListener implements View.OnClickListener {
	final FriendsChildFragment fragment;
	
	protected FriendsTabClickListener(FriendsChildFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		// Ids not matched below fall to default and are ignored, so a view given this listener
		// without a case does nothing.
		switch (v.getId()) {
		case R.id.nv_new_friends:
			fragment.startActivity(new Intent(fragment.getActivity(), NewFriendsMsgActivity.class));
			break;
		case R.id.nv_group:
			 if(!fragment.prefs.isNearbyEnabled()){
				 fragment.showNearbyDialog();
			 }else{
				 fragment.startActivity(new Intent(fragment.getActivity(),PeopleNearbyActivity.class));
			 }
			break;
		case R.id.chat_room_item:
			fragment.startActivity(new Intent(fragment.getActivity(), PublicChatRoomsActivity.class));
			break;
		case R.id.nv_live:
			// The chat target comes from AppUtils.resolveChatUser over userId and the chat store id.
			String chatUser=AppUtils.resolveChatUser(fragment.userId,BenBenApplication.getInstance().getChatStoreId());
			// ChatActivity receives the resolved target under the extra key userId.
			fragment.startActivity(new Intent(fragment.getActivity(),ChatActivity.class).putExtra("userId", chatUser));
			break;
		default:
			break;
		}
	}
}

/*
 * Opens ChatActivity for the tapped conversation, passing the conversation's user name as the
 * userId extra. If that name equals the current user's own name, the em_not_chat toast is shown
 * instead.
 */
package com.torvano.benben.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.torvano.benben.R;
import com.torvano.benben.activity.ChatActivity;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;

/**
 * 消息项目
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {

    final MessageFragment fragment;

    MessageItemClickListener(MessageFragment messageFragment) {
        fragment = messageFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        EMConversation emConversation = fragment.conversationListView.getItem(position);
        String s = emConversation.getUserName();
        BenBenApplication.getInstance().getUserName();
        // The current SDK user goes through AppUtils.toUserName and is compared with equals, so
        // the match is exact and case-sensitive.
        String MySelfName = AppUtils.toUserName(EMChatManager.getInstance().getCurrentUser());
        if (s.equals(MySelfName)) {
            AppUtils.showToast(fragment.getActivity(), fragment.getResources().getString(R.string.em_not_chat));
        } else {
            // start chat acitivity
            Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
            intent.putExtra("userId", s);

            fragment.startActivity(intent);
        }
    }
}

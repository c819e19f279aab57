/*
 * Click handler on the delete icon of the conversation popup. It removes one conversation from the
 * chat SDK and deletes its invite messages through InviteMessageDao. It then refreshes the message
 * list and the main activity's status bar, and closes the popup if it is still showing.
 */
package com.torvano.benben.fragment;

import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.torvano.benben.activity.MainActivity;
import com.torvano.benben.search.InviteMessageDao;

class ConversationDeleteListener implements View.OnClickListener{

    final EMConversation conversation;
    final MessageItemLongClickListener parent;
    
    ConversationDeleteListener(MessageItemLongClickListener parent,EMConversation conversationEvery) {
        this.parent = parent;
        conversation = conversationEvery;
    }

    @Override
    public void onClick(View view) {
        EMChatManager.getInstance().deleteConversation(conversation.getUserName(),
                conversation.isGroup(), false);
        InviteMessageDao inviteMessageDao = new InviteMessageDao(parent.fragment.getActivity());
        inviteMessageDao.deleteMessage(conversation.getUserName());
        parent.fragment.refresh();
        ((MainActivity) parent.fragment.getActivity()).initStatusBar();
        if (parent.fragment.popupWindow != null && parent.fragment.popupWindow.isShowing()) {
            parent.fragment.popupWindow.dismiss();
            return;
        } else {
            return;
        }
    }
    
}

/*
 * On long press, shows a small white delete popup level with the pressed row at the right edge of
 * the list. The popup is kept in MessageFragment.popupWindow so that later presses and
 * ConversationDeleteListener can close it. Returning true consumes the long press, so no item
 * click follows.
 */
package com.torvano.benben.fragment;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.easemob.chat.EMConversation;
import com.torvano.benben.R;

/**
 * 长按listview弹出，删除会话
 */
class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final MessageFragment fragment;

    MessageItemLongClickListener(MessageFragment messageFragment) {
        fragment = messageFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterview, View view, int position, long id) {
        // Any popup still open from an earlier long press is closed first, so only one menu is
        // shown at a time.
        if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
            fragment.popupWindow.dismiss();
        }
        int iScreenWidth = fragment.getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int location[] = new int[2];
        view.getLocationInWindow(location);
        View menuView = View.inflate(fragment.getActivity(), R.layout.conversation_delete_menu, null);
        ImageView imgRight = (ImageView) menuView.findViewById(R.id.conversation_delete);
        int iList_Height = view.getHeight();
        fragment.popupWindow = new PopupWindow(fragment.getActivity());
        ColorDrawable colordrawable = new ColorDrawable(fragment.getResources().getColor(
                android.R.color.white));
        fragment.popupWindow.setBackgroundDrawable(colordrawable);
        fragment.popupWindow.setContentView(menuView);
        // The width is a fifth of the screen and x is the screen width minus that fifth, so the
        // popup sits at the right edge. For example, a 1080 px screen gives a 216 px wide popup at
        // x 864.
        fragment.popupWindow.setWidth(iScreenWidth / 5);
        fragment.popupWindow.setHeight(iList_Height);
        fragment.popupWindow.setOutsideTouchable(true);
        fragment.popupWindow.setFocusable(true);
        fragment.popupWindow.showAtLocation(fragment.conversationListView, Gravity.TOP
                | Gravity.LEFT, iScreenWidth - iScreenWidth / 5, location[1]);
        final EMConversation conversationEvery = fragment.conversationListView.getItem(position);
        
        imgRight.setOnClickListener(new ConversationDeleteListener(this,conversationEvery));
        return true;
    }
}

/*
 * Shows the chat conversation list from the EaseUI base fragment and adds app-specific handling on
 * top of it. initView runs first and puts a network-error row into the inherited error container,
 * keeping that row's text view. setUpView then wires context-menu, click and long-click handling
 * onto the inherited list. Later disconnect events rewrite the error row's text.
 */
package com.torvano.benben.fragment;

import android.view.ContextMenu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.easeui.ui.EaseConversationListFragment;
import com.easemob.util.NetUtils;
import com.torvano.benben.R;

/**
 * 会话列表
 * 
 */
public class MessageFragment extends EaseConversationListFragment {
	private TextView tipView;
	PopupWindow popupWindow;

	@Override
	protected void initView() {
		super.initView();
		View errorView = (LinearLayout) View.inflate(getActivity(),R.layout.hianet_chat_neterror_item, null);
		errorItemContainer.addView(errorView);
		// tipView must be set here, because onConnectionDisconnected writes to it without a null
		// check.
		tipView = (TextView) errorView.findViewById(R.id.tv_connect_errormsg);
	}

	@Override
	protected void setUpView() {
		super.setUpView();
		// 注册上下文菜单
		registerForContextMenu(conversationListView);
		conversationListView.setOnItemClickListener(new MessageItemClickListener(this));
		registerLongClickListener();
	}
	private void registerLongClickListener() {
		conversationListView.setOnItemLongClickListener(new MessageItemLongClickListener(this));
	}


	@Override
	protected void onConnectionDisconnected() {
		super.onConnectionDisconnected();
		// With a network present, the failure is reported as the chat server being unreachable;
		// without one, as the device's own connection.
		if (NetUtils.hasNetwork(getActivity())) {
			tipView.setText(R.string.can_not_connect_chat_server_connection);
		} else {
			tipView.setText(R.string.the_current_network);
		}
	}


	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		getActivity().getMenuInflater().inflate(R.menu.em_delete_message, menu);
	}
	
	


}

package com.easemob.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.easeui.widget.EaseConversationList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for EaseUI 2.x EaseConversationListFragment: the logged-in account's conversations, newest first,
 * above which errorItemContainer shows while the chat server is not connected. Refreshes on new messages.
 */
public class EaseConversationListFragment extends EaseBaseFragment {
	protected FrameLayout errorItemContainer;
	/** public: the app's item listeners (other classes) read it */
	public EaseConversationList conversationListView;
	protected final List<EMConversation> conversationList = new ArrayList<EMConversation>();
	private LinearLayout root;

	private final EMConnectionListener connectionListener = new EMConnectionListener() {
		public void onConnected() {
			runOnUi(new Runnable() {
				public void run() {
					onConnectionConnected();
				}
			});
		}

		public void onDisconnected(int error) {
			runOnUi(new Runnable() {
				public void run() {
					onConnectionDisconnected();
				}
			});
		}
	};

	private final EMEventListener eventListener = new EMEventListener() {
		public void onEvent(EMNotifierEvent event) {
			runOnUi(new Runnable() {
				public void run() {
					refresh();
				}
			});
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		return root;
	}

	/**
	 * Unlike EaseUI, no search box is built above the list, so the conversations can't be filtered
	 * by name.
	 */
	protected void initView() {
		errorItemContainer = new FrameLayout(getActivity());
		errorItemContainer.setVisibility(View.GONE);
		root.addView(errorItemContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		conversationListView = new EaseConversationList(getActivity());
		root.addView(conversationListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
	}

	protected void setUpView() {
		loadConversationList();
		conversationListView.init(conversationList);
		EMChatManager.getInstance().addConnectionListener(connectionListener);
		EMChatManager.getInstance().registerEventListener(eventListener);
		if (!EMChatManager.getInstance().isConnected()) {
			onConnectionDisconnected();
		}
	}

	protected void onConnectionConnected() {
		errorItemContainer.setVisibility(View.GONE);
	}

	protected void onConnectionDisconnected() {
		errorItemContainer.setVisibility(View.VISIBLE);
	}

	public void refresh() {
		if (conversationListView != null) {
			loadConversationList();
			conversationListView.refresh();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isHidden()) {
			refresh();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EMChatManager.getInstance().removeConnectionListener(connectionListener);
		EMChatManager.getInstance().unregisterEventListener(eventListener);
	}

	/** Conversations that have messages, the latest message first. */
	private void loadConversationList() {
		conversationList.clear();
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			if (conversation.getLastMessage() != null) {
				conversationList.add(conversation);
			}
		}
		Collections.sort(conversationList, new Comparator<EMConversation>() {
			public int compare(EMConversation a, EMConversation b) {
				return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
			}
		});
	}

	private void runOnUi(Runnable r) {
		Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(r);
		}
	}
}

/*
 * Runs one chat screen for a user, a group or a chat room. It reads the target and options from
 * the fragment arguments, loads the conversation, picks a title, and decides whether to show the
 * add-friend bar and the more menu. ChatMessageAdapter draws the conversation's messages,
 * ChatEventListener refreshes them when new ones arrive, and ForwardLongClickListener starts
 * forwarding. Every send goes through sendMessage, which sets the receiver and chat type, hands
 * the message to the SDK with MessageSendCallback, and refreshes the list at once. The arguments
 * must include userId.
 */
package com.torvano.benben.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.utils.EaseUserUtils;
import com.torvano.benben.BenBenHelper;
import com.torvano.benben.R;
import com.torvano.benben.activity.AddContactActivity;
import com.torvano.benben.activity.ImageGridActivity;
import com.torvano.benben.activity.VideoCallActivity;
import com.torvano.benben.activity.VoiceCallActivity;
import com.torvano.benben.utils.AppUtils;

import java.io.File;
import java.util.Map;

/**
 * 聊天页: 消息列表(发送者的头像和名字)、发送文字、长按转发; 与非好友聊天时显示"加为好友";
 * 单聊的"更多"菜单: 语音通话、视频通话、发送视频
 */
public class ChatFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Request code for ImageGridActivity; onActivityResult acts only on results that carry this
	 * code.
	 */
	static final int REQUEST_CODE_SELECT_VIDEO = 11;
	/** 与非好友聊天时的状态文字, 申请加好友成功后由ContactAddedRunnable改为"已申请" */
	public static TextView statusTextView;
	/** 加为好友按钮 */
	public static View sayHelloView;

	/**
	 * The other side's chat id. It is also the conversation key and the receiver of every sent
	 * message.
	 */
	String toChatUsername;
	/**
	 * 1 is a single chat, 2 a group and 3 a chat room, as mapped in sendMessage; it also drives
	 * the title and the menus.
	 */
	int chatType;
	/** 打招呼(SayHelloActivity、附近打招呼的人)进入时对方的会员名和头像文件名 */
	String memberName;
	String memberAvatar;
	EMConversation conversation;
	ListView listView;
	ChatMessageAdapter adapter;
	private EditText inputText;
	private TextView titleView;
	private View sayHelloBar;
	private View moreButton;
	private ListView extendMenu;
	private ChatEventListener eventListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_chat, container, false);
		titleView = (TextView) rootView.findViewById(R.id.title);
		listView = (ListView) rootView.findViewById(R.id.list);
		inputText = (EditText) rootView.findViewById(R.id.et_sendmessage);
		sayHelloBar = rootView.findViewById(R.id.ll_say_hello);
		rootView.findViewById(R.id.btn_send).setOnClickListener(this);
		moreButton = rootView.findViewById(R.id.btn_more);
		moreButton.setOnClickListener(this);
		extendMenu = (ListView) rootView.findViewById(R.id.extend_menu);
		extendMenu.setOnItemClickListener(this);
		// Both views are static so other classes can update them. A newer chat page overwrites
		// them, which onDestroy takes into account.
		statusTextView = (TextView) rootView.findViewById(R.id.tv_say_hello_status);
		sayHelloView = rootView.findViewById(R.id.btn_say_hello);
		sayHelloView.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments();
		toChatUsername = args.getString("userId");
		// A missing chatType falls back to 1, a single chat.
		chatType = args.getInt("chatType", 1);
		memberName = args.getString("member_name");
		memberAvatar = args.getString("member_avatar");
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		// Opening the page counts every message in the conversation as read.
		conversation.markAllMessagesAsRead();

		String storeName = args.getString("shop_store_name");
		// The chat room object is fetched only for type 3, and only for its name in the title.
		EMChatRoom room = chatType == 3 ? EMChatManager.getInstance().getChatRoom(toChatUsername) : null;
		// Title order: store name, then the greeting member name, then the contact nick for single
		// chats, then the room name, else the raw id.
		if (!TextUtils.isEmpty(storeName)) {
			titleView.setText(storeName);
		} else if (!TextUtils.isEmpty(memberName)) {
			titleView.setText(memberName);
		} else if (chatType == 1) {
			EaseUserUtils.setUserNick(toChatUsername, titleView);
		} else if (room != null) {
			titleView.setText(room.getName());
		} else {
			titleView.setText(toChatUsername);
		}
		// 非好友(如附近的人打招呼): 可申请加为好友
		Map<String, EaseUser> contacts = BenBenHelper.getInstance().getContacts();
		// Contacts are keyed by member name, so the chat id is converted before the lookup.
		boolean isFriend = contacts != null && contacts.containsKey(AppUtils.toMemberName(toChatUsername));
		// Example: a single chat with a stranger and no store name shows the bar, while a store
		// chat or a group never does.
		sayHelloBar.setVisibility(chatType == 1 && !isFriend && TextUtils.isEmpty(storeName) ? View.VISIBLE : View.GONE);
		// Voice call, video call and video sending exist only for single chats.
		moreButton.setVisibility(chatType == 1 ? View.VISIBLE : View.GONE);

		adapter = new ChatMessageAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new ForwardLongClickListener(this));

		String forwardMsgId = args.getString("forward_msg_id");
		if (forwardMsgId != null) {
			// Removed from the arguments before forwarding, so a recreated fragment, which gets
			// the same arguments back, does not send it again.
			args.remove("forward_msg_id");
			forwardMessage(forwardMsgId);
		}
		// Registered after the adapter exists, and paired with the unregister call in onDestroy.
		eventListener = new ChatEventListener(this);
		EMChatManager.getInstance().registerEventListener(eventListener);
	}

	/** 显示会话中的消息; 回到聊天页(如通话结束)时也显示期间存入的(通话记录) */
	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EMChatManager.getInstance().unregisterEventListener(eventListener);
		if (sayHelloView != null && sayHelloView.getParent() == sayHelloBar) { // 不是之后打开的聊天页的
			statusTextView = null;
			sayHelloView = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			String content = inputText.getText().toString();
			// Blank input is ignored, but non-blank text is sent untrimmed, so " hi " keeps its
			// spaces.
			if (!TextUtils.isEmpty(content.trim())) {
				sendTextMessage(content);
				inputText.setText("");
			}
			break;
		case R.id.btn_more:
			// Each tap toggles the menu between shown and hidden.
			extendMenu.setVisibility(extendMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.btn_say_hello:
			// AddContactActivity取member_name的前11位(会员名)
			startActivity(new Intent(getActivity(), AddContactActivity.class).putExtra("member_name", toChatUsername));
			break;
		default:
			break;
		}
	}

	/** "更多"菜单的一项: 0 语音通话, 1 视频通话, 2 视频(选择或录制) */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		extendMenu.setVisibility(View.GONE);
		switch (position) {
		case 0:
			// The title text doubles as the nick shown on the call screen.
			startActivity(new Intent(getActivity(), VoiceCallActivity.class).putExtra("username", toChatUsername)
					.putExtra("isComingCall", false).putExtra("nick", titleView.getText().toString()));
			break;
		case 1:
			startActivity(new Intent(getActivity(), VideoCallActivity.class).putExtra("username", toChatUsername)
					.putExtra("isComingCall", false).putExtra("nick", titleView.getText().toString()));
			break;
		// Position 2, and any position beyond it, opens the video picker.
		default:
			startActivityForResult(new Intent(getActivity(), ImageGridActivity.class), REQUEST_CODE_SELECT_VIDEO);
			break;
		}
	}

	/** ImageGridActivity返回所选或录制的视频: path和dur(毫秒) */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode and resultCode are tested first, so a cancelled pick is dropped before data
		// is read.
		if (requestCode == REQUEST_CODE_SELECT_VIDEO && resultCode == Activity.RESULT_OK && data.getStringExtra("path") != null) {
			// dur is in milliseconds, and integer division gives whole seconds: 2500 becomes 2.
			sendVideoMessage(data.getStringExtra("path"), data.getIntExtra("dur", 0) / 1000);
		}
	}

	/** 重新读取会话中的消息并滚到最后 */
	void refresh() {
		// Also clears the unread state of messages that arrived while the page was open.
		conversation.markAllMessagesAsRead();
		adapter.refresh();
		// Jumps to the newest message, the last row.
		listView.setSelection(adapter.getCount() - 1);
	}

	void sendTextMessage(String content) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content));
		sendMessage(message);
	}

	/** 视频消息, length为秒数; 没有缩略图 */
	void sendVideoMessage(String videoPath, int length) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
		// The file size is read from disk at send time.
		File videoFile = new File(videoPath);
		message.addBody(new VideoMessageBody(videoFile, null, length, videoFile.length()));
		sendMessage(message);
	}

	private void sendMessage(EMMessage message) {
		// Every message goes to the current chat target, forwarded ones included.
		message.setReceipt(toChatUsername);
		// Types other than 2 and 3 keep the chat type that createSendMessage gave the message.
		if (chatType == 2) {
			message.setChatType(ChatType.GroupChat);
		} else if (chatType == 3) {
			message.setChatType(ChatType.ChatRoom);
		}
		EMChatManager.getInstance().sendMessage(message, new MessageSendCallback(this));
		// Refreshes right away so the outgoing message shows before the send callback runs.
		refresh();
	}

	/** 转发: 把这条文字消息发给当前的聊天对象 */
	void forwardMessage(String msgId) {
		EMMessage forwardMsg = EMChatManager.getInstance().getMessage(msgId);
		// Missing or non-text messages are skipped without notice; only the text body is resent,
		// as a new message.
		if (forwardMsg != null && forwardMsg.getType() == EMMessage.Type.TXT) {
			sendTextMessage(((TextMessageBody) forwardMsg.getBody()).getMessage());
		}
	}
}

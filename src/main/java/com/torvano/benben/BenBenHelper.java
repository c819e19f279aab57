/*
 * Central singleton that connects the chat SDK and EaseUI to the app's own data. init2 builds the
 * settings store, registers the UI providers, the connection, contact and message listeners, and
 * creates the DAOs. After that, SDK callbacks drive everything else. Contact data comes from the
 * server through asyncFetchContacts, fetchUrl with the handler, and MyContactListener, and lands
 * in the in-memory contacts map, ProfileManager and ContactDao; the UI is told through broadcasts
 * and DataSyncListener callbacks. The sync flags, the contacts map and the profile fields are
 * shared between SDK callback threads, background threads and the handler, and logout ends with
 * reset, which clears the per-login state.
 */
package com.torvano.benben;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMValueCallBack;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Type;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.model.EaseNotifier;
import com.easemob.easeui.utils.EaseCommonUtils;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.google.gson.Gson;
import com.torvano.benben.activity.ChatActivity;
import com.torvano.benben.activity.MainActivity;
import com.torvano.benben.activity.VideoCallActivity;
import com.torvano.benben.activity.VoiceCallActivity;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.data.LocalDataManager;
import com.torvano.benben.domain.FriendsBean;
import com.torvano.benben.domain.FriendsBean2;
import com.torvano.benben.domain.InviteMessage;
import com.torvano.benben.domain.UserProfileBean;
import com.torvano.benben.receiver.CallReceiver;
import com.torvano.benben.search.ContactDao;
import com.torvano.benben.search.InviteMessageDao;
import com.torvano.benben.search.ProfileManager;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 负责SDK和DemoUI数据交互，包括个人信息，联系人资料的获取
 * 
 */
public class BenBenHelper {

	/**
	 * Created lazily by getInstance and never replaced, so every caller shares the same listeners,
	 * flags and caches.
	 */
	private static BenBenHelper instance = null;

	/**
	 * Nothing in this class sets these; getLaunchIntent reads them so a notification tap opens the
	 * call screen instead of the chat, and videoCalling wins when both are true.
	 */
	public boolean voiceCalling;
	public boolean videoCalling;

	/**
	 * The listeners that notifySyncComplete calls after every contact fetch; addSyncListener and
	 * addListener fill it and drop nulls and duplicates.
	 */
	private List<DataSyncListener> syncListeners;

	private List<DataSyncListener> listeners;

	/**
	 * Built and registered with the SDK by registerEventListener2; it routes incoming messages,
	 * command messages and acks.
	 */
	protected EMEventListener eventListener = null;

	/**
	 * In-memory friend map keyed by username; getContacts loads it from dataStore on first use
	 * while logged in, and reset sets it back to null so the next login reloads it.
	 */
	private Map<String, EaseUser> contacts;

	/**
	 * Created in init2; most methods dereference it without a null check, so they all depend on
	 * init2 having run and EaseUI.init having succeeded.
	 */
	ChatSettings dataStore = null;
	/** application context **/
	Context context = null;
	/**
	 * Assigned in init2 before registerProviders, which installs the profile, settings and
	 * notification providers on it.
	 */
	EaseUI easeUI;
	/** 广播管理者 改为单例，避免多重注册 */
	LocalBroadcastManager broadcastManager;
	/** 用来添加环信监听的receiver */
	private CallReceiver callReceiver;
	/** 环信连接的监听 */
	private EMConnectionListener connectionListener;

	/**
	 * Set on entry to asyncFetchContacts so a second call, for example a reconnect during a
	 * running fetch, returns at once without starting another thread.
	 */
	boolean contactsSyncing = false; // whether we're sync'ing contacts
	
	/**
	 * Seeded from the persisted flag in registerReceivers; onConnected uses it to choose between
	 * marking the app inited and fetching contacts again.
	 */
	boolean contactsSynced = false; // 判断是否同步完成

	/**
	 * Cached login name; getUsername falls back to dataStore when it is null, and getUserInfo puts
	 * it into the profile request.
	 */
	private String username;
	/**
	 * Lets setAppInited2 forward to the SDK only once per login; reset clears it.
	 */
	private boolean appInited = false;
	/**
	 * Keeps registerContactListener from installing a second contact listener; reset clears it so
	 * the next call installs a new one.
	 */
	private boolean contactListenerAdded = false;
	/** 保存邀请消息的db */
	InviteMessageDao inviteMessageDao;
	/** 保存联系人信息的db */
	ContactDao userDao;
	/** 本地的数据管理器，包括保存的语音录制和视频录制文件 */
	private LocalDataManager dataManager;
	
	/**
	 * Refreshed from UserSession each time the profile provider is asked for a user, then copied
	 * into the EaseUser built for the current user and into the user the handler saves.
	 */
	long signature;
	/** 获取当前用户信息的请求地址 */
	String memberInfoUrl = null;
	/** 聊天人的头像 */
	String memberAvatar = null;
	/**
	 * Set by the handler from the profile response.
	 */
	String memberNickname = null;
	String avatarUrl = null;
	/**
	 * Last body received by fetchUrl; the handler gets its own copy through the message object.
	 */
	String responseBody = null;

	/**
	 * Private so that getInstance is the only way to get an instance.
	 */
	private BenBenHelper() {
	}

	/**
	 * 单例
	 * 
	 * @return
	 */
	public synchronized static BenBenHelper getInstance() {
		// The method is synchronized, so two threads making the first call cannot create two
		// instances.
		if (instance == null) {
			instance = new BenBenHelper();
		}
		return instance;
	}

	/**
	 * Does nothing unless EaseUI.init returns true, and then every field stays null. Order
	 * matters: dataStore must exist before configChatOptions and registerReceivers read from it.
	 * The listeners registered there use broadcastManager and the DAOs, which are only assigned
	 * after registerReceivers returns.
	 */
	public void init2(Context context) {
		if (EaseUI.getInstance().init(context)) {
			this.context = context;
			// 设置小米推送(xiaomi)的验证key
			EMChatManager.getInstance().setMipushConfig("YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
			// 设置sdk的debug模式
			EMChat.getInstance().setDebugMode(false);
			// 初始化usersession
			UserSession.init(context);
			// 获取easeui
			easeUI = EaseUI.getInstance();
			// 注册自定义的实体
			registerProviders();
			// 初始化数据
			dataStore = new ChatSettings(context);
			// Must follow the dataStore assignment because configChatOptions reads the
			// notification flag through getDataStore.
			configChatOptions();

			/** 初始化LocalDataManager */
			getDataManager().init(context);
			registerReceivers();
			broadcastManager = LocalBroadcastManager.getInstance(this.context);
			/** dao类的初始化 */
			initDaos();
		}
	}

	/**
	 * 设置环信Chatoption
	 */
	private void configChatOptions() {
		// Passes the notification-enabled setting to allowChatroomOwnerLeave, so both options
		// follow the same stored toggle.
		EMChatManager.getInstance().getChatOptions()
				.allowChatroomOwnerLeave(getDataStore().isNotificationEnabled());
	}

	private void registerProviders() {
		easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
			@Override
			public EaseUser getUser(String username) {
				// Reads the signature before the lookup so that a user built for the current
				// account carries the latest value.
				signature = UserSession.getInstance().getSignature();
				return getUserInfo(username);
			}
		});
		easeUI.setSettingsProvider(new EaseUI.EaseSettingsProvider() {
			@Override
			public boolean isSpeakerOpened() {
				return dataStore.isSpeakerEnabled();
			}

			@Override
			public boolean isMsgVibrateAllowed(EMMessage message) {
				return dataStore.isVibrateEnabled();
			}

			@Override
			public boolean isMsgSoundAllowed(EMMessage message) {
				return dataStore.isPlayToneEnabled();
			}

			// A null message is judged only by the global vibrate-and-tone switch. Otherwise that
			// switch must be on, and a single chat then checks the sender against the disabled
			// ids, while any other chat checks the conversation id against the disabled groups.
			// Example: a group message to g1 with disabled groups [g1] returns false.
			@Override
			public boolean isMsgNotifyAllowed(EMMessage message) {
				if (message == null) {
					return dataStore.isVibrateAndPlayToneEnabled();
				}
				if (!dataStore.isVibrateAndPlayToneEnabled()) {
					return false;
				}

				String username;
				List<String> list;
				// 单聊取发送者及屏蔽的用户，其他取会话id及屏蔽的群
				if (message.getChatType() == ChatType.Chat) {
					username = message.getFrom();
					list = dataStore.getDisabledIds();
				} else {
					username = message.getTo();
					list = dataStore.getDisabledGroups();
				}

				if (list != null && list.contains(username)) {
					return false;
				} else {
					return true;
				}
			}
		});

		easeUI.getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {

			@Override
			public String getTitle(EMMessage message) {
				return null;
			}

			@Override
			public int getSmallIcon(EMMessage message) {
				return 0;
			}

			@Override
			public String getDisplayedText(EMMessage message) {
				// 设置状态栏的消息提示，可以根据message的类型做相应提示
				String ticker = EaseCommonUtils.getMessageDigest(message, context);
				// Replaces every bracketed token of two or three characters with the emoji label,
				// so "hi [ab]" shows as "hi [表情]" while "[abcd]" is left as is.
				if (message.getType() == Type.TXT) {
					ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
				}
				// Shows the contact's nickname when getUserInfo finds the user; otherwise it shows
				// the raw sender id, for example "u1: hello". For the current user without a
				// cached profile, each call can also start a profile request.
				if (getUserInfo(message.getFrom()) != null) {
					return getUserInfo(message.getFrom()).getNick() + ": " + ticker;
				} else {
					return message.getFrom() + ": " + ticker;
				}

			}

			@Override
			public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
				return null;
			}

			@Override
			public Intent getLaunchIntent(EMMessage message) {
				// Chat screen by default. An active video call sends the tap to the video screen
				// and a voice call to the voice screen, both without extras. The chat intent gets
				// the peer or group id plus chatType: 1 for single chat, 2 for group chat, and 3
				// for any other type.
				Intent intent = new Intent(context, ChatActivity.class);
				if (videoCalling) {
					intent = new Intent(context, VideoCallActivity.class);
				} else if (voiceCalling) {
					intent = new Intent(context, VoiceCallActivity.class);
				} else {
					ChatType chatType = message.getChatType();
					if (chatType == ChatType.Chat) { // 单聊信息
						intent.putExtra("userId", message.getFrom());
						intent.putExtra("chatType", 1);
					} else { // 群聊信息
						intent.putExtra("userId", message.getTo());
						if (chatType == ChatType.GroupChat)
							intent.putExtra("chatType", 2);
						else
							intent.putExtra("chatType", 3);
					}
				}
				return intent;
			}
		});
	}

	/**
	 * 监听事件
	 */
	protected void registerReceivers() {
		// Creates the listener lists and reads the sync flag before the connection listener is
		// registered, because onConnected reads contactsSynced and callbacks can arrive as soon as
		// it is added.
		syncListeners = new ArrayList<BenBenHelper.DataSyncListener>();
		listeners = new ArrayList<BenBenHelper.DataSyncListener>();
		syncListeners = new ArrayList<BenBenHelper.DataSyncListener>();
		// Loading the persisted flag means a restart after a completed sync does not fetch
		// contacts again on connect.
		contactsSynced = getDataStore().isContactSynced();
		contactsSynced = getDataStore().isContactSynced();
		connectionListener = new EMConnectionListener() {
			@Override
			public void onDisconnected(int error) {
				// Error -1023 goes to onAccountRemoved and -1014 goes to onConflict; any other
				// disconnect code is ignored here.
				if (error == -1023) {
					onAccountRemoved();
				} else if (error == -1014) {
					onConflict();
				}
			}

			@Override
			public void onConnected() {
				// Already synced: mark the app inited on a new thread, which setAppInited2 allows
				// only once. Not synced: start a fetch with no callback, and the contactsSyncing
				// guard drops repeats.
				if (contactsSynced) {
					new Thread() {
						public void run() {
							BenBenHelper.getInstance().setAppInited2();
						}
					}.start();
				} else if (!contactsSynced) {
					asyncFetchContacts(null);
				}
			}
		};
		IntentFilter callFilter = new IntentFilter(EMChatManager.getInstance().getIncomingCallBroadcastAction());
		// Reuses an existing receiver object, but registers it with the context again on every
		// call.
		if (callReceiver == null) {
			callReceiver = new CallReceiver();
		}

		// 注册通话广播接收者
		context.registerReceiver(callReceiver, callFilter);
		EMChatManager.getInstance().addConnectionListener(connectionListener);
		registerContactListener();
		registerEventListener2();
	}

	private void initDaos() {
		inviteMessageDao = new InviteMessageDao(context);
		userDao = new ContactDao(context);
	}

	/**
	 * 设置联系人监听，在应用启动的时候就注册
	 */
	public void registerContactListener() {
		// EMContactManager holds a single contact listener, and this flag stops init2 and later
		// callers from building a new MyContactListener each time.
		if (!contactListenerAdded) {
			EMContactManager.getInstance().setContactListener(new MyContactListener());
			contactListenerAdded = true;
		}
	}

	/**
	 * save and notify invitation message
	 * 
	 * @param msg
	 */
	private void saveInviteMessage(InviteMessage msg) {
		// Created here if initDaos has not run yet, because contact callbacks can arrive before
		// init2 finishes.
		if (inviteMessageDao == null) {
			inviteMessageDao = new InviteMessageDao(context);
		}
		inviteMessageDao.saveMessage(msg);
		// After saving, marks the invitation as unread and fires vibration and tone with a null
		// message, which isMsgNotifyAllowed judges by the global switch alone.
		inviteMessageDao.setUnreadCount(1);
		// notify there is new message
		getNotifier().viberateAndPlayTone(null);
	}

	/**
	 * 账号不同时弹出的对话框
	 */
	protected void onConflict() {
		// FLAG_ACTIVITY_NEW_TASK is needed because context comes from init2 and is not an
		// Activity, so it cannot start an activity into an existing task.
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("conflict", true);
		context.startActivity(intent);
	}

	/**
	 * 删除账号时的操作
	 */
	protected void onAccountRemoved() {
		// Same route as onConflict, with an extra that tells MainActivity the account was removed.
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("account_removed", true);
		context.startActivity(intent);
	}

	/**
	 * Normalizes the id with AppUtils.toUsername. For the current user, it builds an EaseUser from
	 * the ProfileManager profile and returns it. If no profiles are cached, it starts fetchUrl, or
	 * shows an offline toast, then falls through to the contact cache, which may return null. The
	 * async result reaches the handler, which saves it and broadcasts action_update_user. Any
	 * other user is looked up only in ProfileManager's contact cache, and a NumberFormatException
	 * yields null.
	 */
	private EaseUser getUserInfo(String username) {
		EaseUser user = null;
		try {
			int storeId = BenBenApplication.getInstance().getStoreId();
			username = AppUtils.toUsername(username);
			if (username.equals(AppUtils.toUsername(EMChatManager.getInstance().getCurrentUser()))) {
				// 获取当前用户
				Map<String,UserProfileBean> userProfileMap = ProfileManager.getInstance().getProfiles();
				if (userProfileMap != null && userProfileMap.size() > 0) {
					UserProfileBean userProfileBean = userProfileMap.get(username);
					// The stored avatar is only a file name, so the full URL is the upload folder
					// plus member_avatar.
					String avatarUrl = "http://www.chatapp.example/data/upload/mobile/useravatar/" + userProfileBean.getMember_avatar();
					String nickName = userProfileBean.getMember_nickname();
					user = new EaseUser(username);
					// With no nickname, the username is shown as the nick.
					if (nickName != null) {
						user.setNick(nickName);
					} else {
						user.setNick(username);
					}
					user.setAvatar(avatarUrl);
					user.setSignature(signature);
					return user;
				} else {
					if (AppUtils.isNetworkAvailable(context)) {
						// Uses the cached username field rather than the argument, together with
						// the store id read at the start of the method.
						memberInfoUrl = "http://www.chatapp.example/phoneapi/index.php?act=socializing_setting&op=get_member_infopro&tag=me"
								+ "&member_name=" + this.username + "&store_id=" + storeId;
						fetchUrl(memberInfoUrl, username);
					} else {
						AppUtils.showToast(context, "当前网络不可用,请检查网络!");
					}
				}
			}
			// 从缓存的联系人中获取
			user = (EaseUser) ProfileManager.getInstance().getContactUsers().get(username);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			user = null;
		}

		return user;
	}

	/**
	 * Sends an asynchronous GET with a 10000 ms timeout. A failure only shows a toast, while a
	 * non-null body is posted to handler for parsing. The userid argument is not passed on.
	 */
	public void fetchUrl(String url, final String userid) {
		HttpUtils http = new HttpUtils(10000);
		http.send(HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				AppUtils.showToast(context, "请求失败!");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				responseBody = responseInfo.result;
				if (responseBody != null) {
					Message message = Message.obtain();
					message.obj = responseBody;
					handler.sendMessage(message);
				}
			}
		});
	}

	/**
	 * 实时接收消息
	 */
	protected void registerEventListener2() {
		// Handles each SDK event in one switch; message stays null for events whose data is not a
		// single EMMessage.
		eventListener = new EMEventListener() {
			private BroadcastReceiver broadCastReceiver = null;

			@Override
			public void onEvent(EMNotifierEvent event) {
				EMMessage message = null;
				if (event.getData() instanceof EMMessage) {
					message = (EMMessage) event.getData();
					EMLog.d("BenBenHelper", "receive the event : " + event.getEvent() + ",id : " + message.getMsgId());
				}
				switch (event.getEvent()) {
				case EventNewMessage:
					// Posts a notification only when no EaseUI activity is in the foreground, on
					// the assumption that visible screens show the message themselves.
					if (!easeUI.hasForegroundActivies()) {
						getNotifier().onNewMsg(message);
					}
					break;
				case EventOfflineMessage:
					// 离线消息
					if (!easeUI.hasForegroundActivies()) {
						EMLog.d("BenBenHelper", "received offline messages");
						// For offline events the data is a list of messages, which is why message
						// above stays null here.
						List<EMMessage> messages = (List<EMMessage>) event.getData();
						getNotifier().onNewMesg(messages);
					}
					break;
				// Command messages carry the sender's avatarName and nickname as attributes. The
				// sender is saved as a contact in ContactDao, then REFRESH_MESSAGE_CONTACT goes
				// out as a global broadcast through context. If an attribute is missing, the
				// EaseMobException skips the save but the broadcast is still sent.
				case EventNewCMDMessage: {
					EMLog.d("BenBenHelper", "收到透传消息");
					CmdMessageBody cmdBody = (CmdMessageBody) message.getBody();
					String action = cmdBody.action;// 获取自定义的动作
					String fROM = message.getFrom(); // 获取发送消息的人
					int storeid = Integer.parseInt(UserSession.getInstance().getStoreId());
					String username = AppUtils.toUsername(fROM);
					try {
						String avatarName = message.getStringAttribute("avatarName");
						String nickname = message.getStringAttribute("nickname");
						EaseUser user = new EaseUser(username);
						user.setAvatar("http://www.chatapp.example/data/upload/mobile/useravatar/" + avatarName);
						// An empty or absent nickname leaves the EaseUser with no nick, so screens
						// fall back to whatever they show by default.
						if (!"".equals(nickname) && nickname != null) {
							user.setNick(nickname);
						}
						userDao.saveContact(user);
					} catch (EaseMobException e) {
						e.printStackTrace();
					}
					Intent contactChanged = new Intent("REFRESH_MESSAGE_CONTACT");
					context.sendBroadcast(contactChanged, null);

				}
					break;

				// Acks only flip the flag on the message object that the SDK passes in.
				case EventDeliveryAck:
					message.setDelivered(true);
					break;
				case EventReadAck:
					message.setAcked(true);
					break;
				default:
					break;
				}

			}
		};

		EMChatManager.getInstance().registerEventListener(eventListener);
	}

	/**
	 * 是否登录成功过
	 */
	public boolean isLoggedIn() {
		return EMChat.getInstance().isLoggedIn();
	}

	/**
	 * 退出登录
	 * 
	 * @param unbindDeviceToken
	 *            是否解绑设备token,true:解绑；false:不解绑
	 * @param callback
	 *            callback
	 */
	public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
		// Ends any running call first, with errors swallowed by endCall2. reset runs only when the
		// SDK reports a successful logout, and a null callback is allowed.
		endCall2();
		EMChatManager.getInstance().logout(unbindDeviceToken, new EMCallBack() {
			@Override
			public void onSuccess() {
				reset();
				if (callback != null) {
					callback.onSuccess();
				}
			}

			@Override
			public void onProgress(int progress, String status) {
				if (callback != null) {
					callback.onProgress(progress, status);
				}
			}

			@Override
			public void onError(int code, String message) {
				if (callback != null) {
					callback.onError(code, message);
				}
			}
		});

	}

	/**
	 * 获取消息通知类
	 * 
	 * @return
	 */
	public EaseNotifier getNotifier() {
		return easeUI.getNotifier();
	}

	/**
	 * 获取聊天设置
	 * 
	 * @return
	 */
	public ChatSettings getDataStore() {
		return dataStore;
	}

	/**
	 * 获取内存中好友user list
	 * 
	 * @return
	 */
	public Map<String, EaseUser> getContacts() {
		// Loads lazily and only while logged in, so a call before login or after reset returns
		// null.
		if (isLoggedIn() && contacts == null) {
			contacts = dataStore.getContacts();
		}
		AppUtils.log("BenBenHelper-----获取好友list--getContactList----" + contacts);
		return contacts;
	}

	public Map<String, EaseUser> getContactList() {
		return getContacts();
	}

	/** 是否已连接聊天服务器 */
	public boolean isConnected() {
		return EMChatManager.getInstance().isConnected();
	}

	/** 联系人资料与好友列表一起同步, 其监听即同步监听 */
	public BenBenHelper getContactSyncManager() {
		// Contact profiles and the friend list sync together, so the helper itself serves as the
		// sync manager.
		return this;
	}

	public void addListener(DataSyncListener listener) {
		addSyncListener(listener);
	}

	public void removeListener(DataSyncListener listener) {
		removeSyncListener(listener);
	}

	/**
	 * 设置好友user list到内存中
	 * 
	 * @param newContacts
	 */
	public void setContacts(Map<String, EaseUser> newContacts) {
		// Passing null forces the next getContacts call to reload from dataStore.
		this.contacts = newContacts;
	}

	public void saveContact(EaseUser user) {
		// Updates memory first, then persists through dataStore, so both stay in step for the same
		// username.
		getContacts().put(user.getUsername(), user);
		dataStore.saveContact(user);
	}

	/**
	 * 保存当前登录用户名
	 * 
	 * @param username
	 */
	public void setUsername(String username) {
		this.username = username;
		dataStore.setCurrentUserName(username);
	}

	/**
	 * 获取当前登录用户名
	 * 
	 * @return
	 */
	public String getUsername() {
		// Falls back to the persisted name after a restart, when setUsername has not been called
		// yet in this process.
		if (username == null) {
			username = dataStore.getCurrentUserName();
		}
		return username;
	}

	/**
	 * 获取数据管理器
	 * 
	 * @return
	 */
	public LocalDataManager getDataManager() {
		if (dataManager == null) {
			dataManager = new LocalDataManager();
		}
		return dataManager;
	}

	/**
	 * Exceptions, for example when no call is active, are printed and ignored so that logout
	 * continues.
	 */
	void endCall2() {
		try {
			EMChatManager.getInstance().endCall();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加本地数据同步监听
	 * 
	 * @param listener
	 */
	public void addSyncListener(DataSyncListener listener) {
		// Null and already-registered listeners are ignored, so each listener gets one
		// onSyncComplete per fetch.
		if (listener == null) {
			return;
		}
		if (!syncListeners.contains(listener)) {
			syncListeners.add(listener);
		}
	}

	/**
	 * 移除本地数据同步监听
	 * 
	 * @param listener
	 */
	public void removeSyncListener(DataSyncListener listener) {
		if (listener != null && syncListeners.contains(listener)) {
			syncListeners.remove(listener);
		}
	}

	/**
	 * 从服务器获取所有contact/好友信息
	 * 
	 * @param callback
	 */
	public void asyncFetchContacts(final EMValueCallBack<List<String>> callback) {
		// Returns silently, without calling callback, when a fetch is already running. The worker
		// thread reads the SDK friend names, then requests the friend profiles from the server
		// with the HTTP cache turned off. Success replaces the in-memory contacts, sets
		// ProfileManager and the flags, and notifies listeners. Any exception is wrapped in
		// EaseMobException, and the catch below persists synced=false and reports failure.
		AppUtils.log("BenBenHelper-----------------异步获取好友详细信息并存入数据库asyncFetchContactsFromServer-----------");
		if (contactsSyncing) {
			return;
		}
		contactsSyncing = true;
		new Thread() {
			public void run() {
				try {
					List<String> usernames = EMContactManager.getInstance().getContactUserNames();
					if (EMChat.getInstance().isLoggedIn()) {
						List<EaseUser> contactEntities = new ArrayList<EaseUser>();
						// /从服务器拿去好友信息，需要访问网络，不能放在主线程中
						Map<String, EaseUser> contactsTEST = new HashMap<String, EaseUser>();
						HttpUtils http = new HttpUtils(10000);
						final String url = "http://www.chatapp.example/phoneapi/index.php?act=socializing_setting&op=get_member_infopro&tag=friend"
								+ "&member_name=" + UserSession.getInstance().getMemberName() + "&store_id="
								+ BenBenApplication.getInstance().getStoreId();
						// 将缓存关闭
						http.configCurrentHttpCacheExpiry(0);
						ResponseStream responseStream;
						String responseInfo;
						Gson gson = new Gson();
						try {
							responseStream = http.sendSync(HttpMethod.GET, url);
							responseInfo = responseStream.readString();
							if (!TextUtils.isEmpty(responseInfo)) {
								FriendsBean2 fb = gson.fromJson(responseInfo, FriendsBean2.class);
								// A response whose result is not "ok" adds no contacts but still
								// counts as success, and leaves an empty contact map.
								if (fb != null && "ok".equals(fb.result)) {
									List<FriendsBean2.FriendDatas> friendDatas = fb.datas;
									for (FriendsBean2.FriendDatas friends : friendDatas) {
										String images = friends.memberAvatar;
										String userName = friends.memberName;
										String nickName = friends.memberNickName;
										String remarks = friends.remarks;
										EaseUser easeUser = new EaseUser(userName);
										// Optional fields are set only when non-empty, so missing
										// avatars, nicks or remarks keep the EaseUser defaults.
										if (!TextUtils.isEmpty(images)) {
											easeUser.setAvatar("http://www.chatapp.example/data/upload/mobile/useravatar/"
													+ images);
										}
										if (!TextUtils.isEmpty(nickName)) {
											easeUser.setNick(nickName);
										}
										if (!TextUtils.isEmpty(remarks)) {
											easeUser.setRemarks(remarks);
										}
										// Computes the index letter that the contact list groups
										// and sorts by.
										EaseCommonUtils.setUserInitialLetter(easeUser);
										contactsTEST.put(userName, easeUser);
										userDao.saveContact(easeUser); // 联系人页从数据库读取
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							throw new EaseMobException(e.toString());
						}
						// Replaced wholesale. With two friends in the response, memory holds
						// exactly those two, while ContactDao rows for dropped friends are not
						// deleted here.
						getContacts().clear();
						getContacts().putAll(contactsTEST);
						contactEntities = new ArrayList(contactsTEST.values());
						// 将contact保存到内存中
						ProfileManager.getInstance().setContacts(contactEntities);
						dataStore.setContactSynced(true);
						EMLog.d("BenBenHelper", "set contact syn status to true");
						contactsSynced = true;
						contactsSyncing = false;
						notifySyncComplete(true);
						if (callback != null) {
							// The callback receives the SDK's contact names, not the server list
							// parsed above.
							callback.onSuccess(usernames);
						}
					}
				} catch (EaseMobException e) {
					dataStore.setContactSynced(false);
					contactsSynced = false;
					contactsSyncing = false;
					e.printStackTrace();
					notifySyncComplete(false);
					if (callback != null) {
						callback.onError(e.getErrorCode(), e.toString());
					}
				}

			};
		}.start();
	}

	/**
	 * Runs on the caller's thread, which is the background fetch thread, so listeners that touch
	 * views must switch threads themselves.
	 */
	public void notifySyncComplete(boolean success) {
		for (DataSyncListener listener : syncListeners) {
			listener.onSyncComplete(success);
		}
	}

	public boolean isContactsSynced() {
		return contactsSynced;
	}

	/**
	 * Synchronized together with the flag, so concurrent onConnected threads tell the SDK only
	 * once until reset.
	 */
	public synchronized void setAppInited2() {
		if (!appInited) {
			EMChat.getInstance().setAppInited();
			appInited = true;
		}
	}

	/**
	 * Clears every per-login flag, the contact map, the local data manager and ProfileManager, so
	 * the next login starts with a fresh sync and a new contact listener.
	 */
	synchronized void reset() {
		contactsSyncing = false;
		dataStore.setContactSynced(false);
		contactsSynced = false;
		appInited = false;
		contactListenerAdded = false;
		setContacts(null);
		getDataManager().clear();
		ProfileManager.getInstance().clear();
	}
    
	/**
	 * The no-argument Handler binds to the looper of the thread that first creates the singleton.
	 * It parses the profile JSON, and on result "ok" it stores the nickname and full avatar URL in
	 * UserSession, saves the user through saveContact, and broadcasts action_update_user. A
	 * missing key throws JSONException, and nothing is saved.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			final String responseBody = (String) msg.obj;
			try {
				JSONObject object = null;
				object = new JSONObject(responseBody);
				if ("ok".equals(object.getString("result"))) {
					JSONObject jsonObject = object.getJSONObject("datas");
					memberNickname = jsonObject.getString("member_nickname");
					memberAvatar = jsonObject.getString("member_avatar");
					String memName = jsonObject.getString("member_name");
					UserSession.getInstance().setNickname(memberNickname);
					UserSession.getInstance().setAvatarUrl(avatarUrl);
					EaseUser user = new EaseUser(memName);
					avatarUrl = "http://www.chatapp.example/data/upload/mobile/useravatar/" + memberAvatar;
					UserSession.getInstance().setAvatarUrl(avatarUrl);
					user.setNick(memberNickname);
					user.setAvatar(avatarUrl);
					user.setSignature(signature);
					saveContact(user);
					
					Intent intent3 = new Intent("action_update_user");
					context.sendBroadcast(intent3);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Implemented by screens that wait for asyncFetchContacts; registered through addSyncListener.
	 */
	public interface DataSyncListener {
		/**
		 * 同步完成回调函数
		 * 
		 * @param success
		 *            true：成功，false：失败
		 */
		void onSyncComplete(boolean success);
	}

	/**
	 * Handles friend-list changes pushed by the SDK. It keeps memory, ContactDao and
	 * InviteMessageDao in step, then sends local broadcasts; the store id is read once, when the
	 * listener is built.
	 */
	public class MyContactListener implements EMContactListener {
		// 实现ContactListListener接口    
		int storeid ;
		
		public MyContactListener(){
			storeid = BenBenApplication.getInstance().getStoreId();
		}
		
		/**
		 * Queries the server synchronously on the callback thread for each name not already in
		 * memory, and saves the user even when the query fails, with only the username set. Known
		 * names reuse the stored entry. Example: for [a, b] with a already present, only b is
		 * queried and saved. The merged result then triggers action_contact_changed.
		 */
		@Override
		public void onContactAdded(List<String> usernameList) {
			AppUtils.log("BenBenHelper---MyContactListener---添加onContactAdded---"+usernameList);
			final Map<String, EaseUser> contactList = getContacts();
			// 保存增加的联系人
			Map<String, EaseUser> newSaveContactList = new HashMap<String, EaseUser>();
			// 增加的联系人
			for (String username : usernameList) {
				username = AppUtils.toUsername(username);
				EaseUser user = new EaseUser(username);
				// 更新相应的记录,保存方法不在累赘,如果记录已经存在,应该不在重新添加,否则会产生冗余
				if (!contactList.containsKey(username)) {
					/** 此处进行服务端查询 */
					HttpUtils verifyHttp = new HttpUtils(10000);
					String verifyUrl = "http://www.chatapp.example/mobile/index.php?act=chat&op=add_friend&username=" + username + "&storeid=" + storeid;
					ResponseStream verifyStream;
					Gson gson;
					try {
						verifyStream = verifyHttp.sendSync(HttpMethod.GET, verifyUrl);
						String back = verifyStream.readString();
						if (back != null) {
							gson = new Gson();
							FriendsBean response = gson.fromJson(back, FriendsBean.class);
							if (response != null && response.result.equals("ok")) {
								String avatarStr = response.datas.avatar;
								String nickStr = response.datas.memberNickname;
								if (!TextUtils.isEmpty(avatarStr)) {
									user.setAvatar("http://www.chatapp.example/data/upload/mobile/useravatar/" + avatarStr);
								}
								if (!TextUtils.isEmpty(nickStr)) {
									user.setNick(nickStr);
								}
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 保存好友
					userDao.saveContact(user);
				} else {
					// 已经在内存中存在了，不用保存数据库
					user = contactList.get(username);
				}
				newSaveContactList.put(username, user);
			}
			contactList.putAll(newSaveContactList);
			/** 刷新联系人页面 */
			Intent contactChanged = new Intent("action_contact_changed");
			broadcastManager.sendBroadcast(contactChanged);
		}

		@Override
		public void onContactDeleted(List<String> usernameList) {
			AppUtils.log("BenBenHelper---MyContactListener---删除onContactDeleted---"+usernameList);
			// 被删除
			Map<String, EaseUser> localUsers = BenBenHelper.getInstance().getContacts();
			for (String username : usernameList) {
				String beDeletedUserName = AppUtils.toUsername(username);
				localUsers.remove(beDeletedUserName);
				userDao.deleteContact(beDeletedUserName);
				inviteMessageDao.deleteMessage(username);
			}
			Intent intent = new Intent("com.kachi.delete");
			broadcastManager.sendBroadcast(intent);
		}

		/**
		 * Deletes earlier non-group invitations from the same user so that only the newest
		 * remains. It then saves a BEINVITEED record, which also plays the notifier, and asks the
		 * contact screen to refresh.
		 */
		@Override
		public void onContactInvited(String username, String reason) {
			
			AppUtils.log("BenBenHelper---"+username+"-----------接收到邀请消息--------");
			// 接到邀请的信息
			List<InviteMessage> msgs = inviteMessageDao.getMessages();

			for (InviteMessage inviteMessage : msgs) {
				if (inviteMessage.getGroupId() == null && inviteMessage.getFrom().equals(username)) {
					inviteMessageDao.deleteMessage(username);
				}
			}
			// 自己封装的javebean
			InviteMessage msg = new InviteMessage();
			msg.setFrom(username);
			msg.setTime(System.currentTimeMillis());
			msg.setReason(reason);
			Log.d("BenBenHelper", username + "请求加你为好友,reason: " + reason);
			// 设置相应status
			msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
			saveInviteMessage(msg);
			// 通知刷新联系人页面
			Intent contactChanged = new Intent("action_contact_changed");
			broadcastManager.sendBroadcast(contactChanged);
		}

		/**
		 * The first stored message from this user is rewritten as BEAGREED with a new time, and
		 * the method returns after it. Without one, a new BEAGREED record is created. Either way
		 * the contact screen is refreshed.
		 */
		@Override
		public void onContactAgreed(String username) {
			List<InviteMessage> msgs = inviteMessageDao.getMessages();
			for (InviteMessage inviteMessage : msgs) {
				if (inviteMessage.getFrom().equals(username)) {
					
					AppUtils.log("BenBenHelper---"+username+"-----------接收到同意的邀请消息--------"+inviteMessage.getFrom());
					inviteMessageDao.deleteMessage(username);
					inviteMessage.setFrom(inviteMessage.getFrom());
					inviteMessage.setTime(System.currentTimeMillis());
					inviteMessage.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
					saveInviteMessage(inviteMessage);
					
					// 通知刷新联系人页面
					Intent contactChanged = new Intent("action_contact_changed");
					broadcastManager.sendBroadcast(contactChanged);
					return;
				}
			}
			// 自己封装的javebean
			InviteMessage msg = new InviteMessage();
			msg.setFrom(username);
			msg.setTime(System.currentTimeMillis());
			// 设置相应status
			msg.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
			saveInviteMessage(msg);
			 
			// 通知刷新联系人页面
			Intent contactChanged = new Intent("action_contact_changed");
			broadcastManager.sendBroadcast(contactChanged);
		}

		/**
		 * Mirrors onContactAgreed with BEREFUSED, but it broadcasts com.kachi.repulse so screens
		 * can mark the refusal as unread.
		 */
		@Override
		public void onContactRefused(String username) {
			List<InviteMessage> msgs = inviteMessageDao.getMessages();
			for (InviteMessage inviteMessage : msgs) {
				if (inviteMessage.getFrom().equals(username)) {
					AppUtils.log("BenBenHelper---"+username+"-----------接收到拒绝的邀请消息--------"+inviteMessage.getFrom());
					inviteMessageDao.deleteMessage(username);
					inviteMessage.setFrom(username);
					inviteMessage.setTime(System.currentTimeMillis());
					inviteMessage.setStatus(InviteMessage.InviteMesageStatus.BEREFUSED);
					saveInviteMessage(inviteMessage);
					// 提示有消息未读  用户被拒绝
					Intent contactChanged = new Intent("com.kachi.repulse");
					broadcastManager.sendBroadcast(contactChanged);
					return;
				}
			}
			// 自己封装的javebean
			InviteMessage msg = new InviteMessage();
			msg.setFrom(username);
			msg.setTime(System.currentTimeMillis());
			Log.d(username, username + "拒绝了你的好友请求");
			// 设置相应status
			msg.setStatus(InviteMessage.InviteMesageStatus.BEREFUSED);
			saveInviteMessage(msg);
			Intent contactChanged = new Intent("com.kachi.repulse");
			broadcastManager.sendBroadcast(contactChanged);
		}

	}
	/**
	 * Forwards to EaseUI's activity tracking; the event listener later uses hasForegroundActivies
	 * to decide whether to post notifications.
	 */
	public void pushActivity(Activity activity) {
        easeUI.pushActivity(activity);
    }
    
    public void popActivity(Activity activity) {
        easeUI.popActivity(activity);
    }
}

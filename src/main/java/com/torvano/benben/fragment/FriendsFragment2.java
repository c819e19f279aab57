package com.torvano.benben.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.easeui.domain.EaseUser;
import com.torvano.benben.BenBenHelper;
import com.torvano.benben.R;
import com.torvano.benben.activity.AddContactActivity;
import com.torvano.benben.activity.UserProfileActivity2;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.UserProfileBean;
import com.torvano.benben.search.InviteMessageDao;
import com.torvano.benben.search.ProfileManager;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.BitmapUtils2;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.view.CircleImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 消息碎片
 */
public class FriendsFragment2 extends Fragment implements OnClickListener {
	static final String TAG = FriendsFragment2.class.getSimpleName();

	@ViewInject(R.id.avatar)
	private CircleImageView avatarView; // 当前用户的头像
	@ViewInject(R.id.iv_add_friends)
	private CircleImageView avatarViewSecondary; // 添加好友按钮
	@ViewInject(R.id.tab_em_message)
	private RelativeLayout tabMessage; // 消息
	@ViewInject(R.id.tab_em_contact)
	private RelativeLayout tabContacts; // 联系人
	@ViewInject(R.id.tab_em_discover)
	private RelativeLayout tabDiscover; // 直播
	@ViewInject(R.id.tab_em_indicator_contact)
	private ImageView indicatorContacts;
	@ViewInject(R.id.tab_em_indicator_discover)
	private ImageView indicatorDiscover;
	@ViewInject(R.id.tab_em_indicator)
	private ImageView indicatorMessage;
	@ViewInject(R.id.unread_msg_number)
	private TextView unreadBadge; // 显示未读到消息数标志
	@ViewInject(R.id.unread_address_number)
	private TextView unreadDot; // 显示新朋友的小圆点
	private int storeId;
	private String userName, nickname;
	String memberAvatar = null, avatarUrl = null, avatarPath = null;
	private UserProfileBean profile = null;
	private ProfileManager profileDao;
	Map<String, UserProfileBean> profileMap;
	MessageFragment messageFragment;
	FriendsChildFragment friendsChildFragment;
	private DirectSeedFragment directSeedFragment;
	private List<Fragment> fragments;
	View addFriendView;
	private RefreshReceiver refreshReceiver;
	private ContactListSyncListener friendEventListener;
	private ContactInfoSyncListener chatEventListener;
	private InviteMessageDao chatDao;
	public boolean connected = false;
	public boolean syncing = false;
	private Handler handler = new FriendsMessageHandler(this);
	public void setFragments(List<Fragment> fragments) {
		this.fragments = fragments;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_friends_chat, null);
		ViewUtils.inject(this, rootView);
		userName = UserSession.getInstance().getUserName();
		storeId = BenBenApplication.getInstance().getStoreId();
		chatDao = new InviteMessageDao(getActivity());
		tabMessage.setSelected(true);
		indicatorMessage.setVisibility(View.VISIBLE);
		if (fragments == null) { // 三个子页: 消息、联系人、直播
			setFragments(Arrays.<Fragment>asList(new MessageFragment(), new FriendsChildFragment(), new DirectSeedFragment()));
		}
		if (fragments != null && fragments.size() > 0) {
			messageFragment = (MessageFragment) fragments.get(0); // 消息碎片
			friendsChildFragment = (FriendsChildFragment) fragments.get(1); // 联系人碎片
			directSeedFragment = (DirectSeedFragment) fragments.get(2); // 直播碎片
		}
		profileDao = ProfileManager.getInstance();

		loadAvatar(avatarView);

		avatarView.setOnClickListener(this);
		tabMessage.setOnClickListener(this);
		tabContacts.setOnClickListener(this);
		tabDiscover.setOnClickListener(this);
		avatarViewSecondary.setOnClickListener(this);
		addFriendView = LayoutInflater.from(getActivity()).inflate(R.layout.em_search_bar_friends_list, null);
		// 默认显示消息碎片
		try {
			getActivity()
					.getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.ll_contain_fragment_container, messageFragment)
					.show(messageFragment).commit();
		} catch (Exception e) {
			// 会有时候报错，但是不影响功能的使用
			e.printStackTrace();
		}
		// 显示未读消息徽标和新朋友红点
		refreshMessageBadge();
		refreshContactBadge();
		// 注册行为广播接收者
		registerRefreshReceiver();
		return rootView;
	}

	private void registerRefreshReceiver() {
		refreshReceiver = new RefreshReceiver(this);
		IntentFilter filter = new IntentFilter();

		filter.addAction("REFRESH_MESSAGE_CONTACT");
		filter.addAction("FRIEND_REMARKS_SETTED");

		getActivity().registerReceiver(refreshReceiver, filter);
		// BenBenHelper的联系人监听发出的本地广播
		IntentFilter contactFilter = new IntentFilter("action_contact_changed");
		contactFilter.addAction("com.kachi.delete");
		contactFilter.addAction("com.kachi.repulse");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, contactFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(refreshReceiver);
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
		BenBenHelper.getInstance().removeSyncListener(friendEventListener);
		BenBenHelper.getInstance().getContactSyncManager().removeListener(chatEventListener);
	}

	/**
	 * 加载头像和昵称
	 */
	private void loadAvatar(CircleImageView avatarView) {
		profileMap = profileDao.getProfiles();
		if (profileMap != null && profileMap.size() > 0) {
			profile = profileMap.get(userName);
			if (profile != null) {
				memberAvatar = profile.getMember_avatar();
				nickname = profile.getMember_nickname();
				UserSession.getInstance().setNickname(nickname);
				EaseUser easeUser = new EaseUser(userName);
				easeUser.setNick(nickname);
				if (TextUtils.isEmpty(memberAvatar) || "null".equals(memberAvatar)) {
					avatarView.setImageResource(R.drawable.default_head);
				} else {
					avatarUrl = "http://www.shop-app.example/data/upload/mobile/useravatar/" + memberAvatar;
					easeUser.setAvatar(avatarUrl);
					UserSession.getInstance().setAvatarUrl(avatarUrl); //用户头像url赋值
					Bitmap image = BitmapUtils2.loadBitmap(getActivity(), avatarUrl);
					if (image != null) {
						avatarView.setImageBitmap(image);
					}
				}

			}

		} else {
			if (AppUtils.isNetworkAvailable(getActivity())) { // 联网不成功就不请求
				HttpUtils http = new HttpUtils(10000);
				String URL = "http://www.shop-app.example/phoneapi/index.php"
						+ "?act=socializing_setting&op=get_member_infopro&tag=me&member_name="
						+ userName + "&store_id=" + storeId;
				UserAvatarCallback uac = new UserAvatarCallback(this,avatarView);
				http.send(HttpMethod.GET, URL, uac);
			}else{
				AppUtils.showToast(getActivity(), "请检查网络设置!");
			}
		}
	}

	@Override
	public void onClick(View view) {
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		switch (view.getId()) {
		// 用户个人信息，昵称，个性签名，法宝
		case R.id.avatar:
			Intent intent = new Intent(getActivity(), UserProfileActivity2.class);
			intent.putExtra("flag", 1);
			startActivityForResult(intent, 66);
			break;
		case R.id.tab_em_message:
			try {
				tabMessage.setSelected(true);
				tabContacts.setSelected(false);
				tabDiscover.setSelected(false);
				indicatorMessage.setVisibility(View.VISIBLE);
				indicatorContacts.setVisibility(View.INVISIBLE);
				indicatorDiscover.setVisibility(View.GONE);
				ft.hide(friendsChildFragment);
				ft.hide(directSeedFragment);
				if (!messageFragment.isAdded()) {
					ft.add(R.id.ll_contain_fragment_container,
							messageFragment);
				}
				ft.show(messageFragment).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.tab_em_contact:
			try {
				tabMessage.setSelected(false);
				tabContacts.setSelected(true);
				tabDiscover.setSelected(false);
				indicatorMessage.setVisibility(View.INVISIBLE);
				indicatorContacts.setVisibility(View.VISIBLE);
				indicatorDiscover.setVisibility(View.GONE);
				FragmentTransaction ft3 = getActivity().getSupportFragmentManager().beginTransaction();
				ft3.add(R.id.ll_contain_fragment_container,friendsChildFragment);
				ft.hide(messageFragment);
				ft.hide(directSeedFragment);
				if (!friendsChildFragment.isAdded()) {
					ft.add(R.id.ll_contain_fragment_container,friendsChildFragment);
				}
				ft.show(friendsChildFragment).commit();

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.tab_em_discover:
			try {
				tabMessage.setSelected(false);
				tabContacts.setSelected(false);
				tabDiscover.setSelected(true);
				indicatorMessage.setVisibility(View.INVISIBLE);
				indicatorContacts.setVisibility(View.GONE);
				indicatorDiscover.setVisibility(View.VISIBLE);
				FragmentTransaction ft2 = getActivity().getSupportFragmentManager().beginTransaction();
				ft2.add(R.id.ll_contain_fragment_container,directSeedFragment);
				ft.hide(messageFragment);
				ft.hide(friendsChildFragment);
				if (!directSeedFragment.isAdded()) {
					ft.add(R.id.ll_contain_fragment_container,
							directSeedFragment);
				}
				ft.show(directSeedFragment).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.iv_add_friends:
			startActivity(new Intent(getActivity(), AddContactActivity.class));

			if (friendEventListener == null) {
				friendEventListener = new ContactListSyncListener(this);
				BenBenHelper.getInstance().addSyncListener(friendEventListener);
				// 监听联系人变化（当有好友通过申请时，刷新联系人列表和“新朋友未读消息”徽标，删除联系人至服务器时，刷新聊天列表）
				chatEventListener = new ContactInfoSyncListener(this);
				BenBenHelper.getInstance().getContactSyncManager().addListener(chatEventListener);
			}
			if (!BenBenHelper.getInstance().isConnected()) {
				addFriendView.setVisibility(View.VISIBLE);
			} else {
				addFriendView.setVisibility(View.GONE);
			}
			break;

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode的值为startActivityForResult中用户自己设定的
		loadAvatar(avatarView);
	}

	@Override
	public void onResume() {
        super.onResume();
        refreshMessageBadge();
        refreshContactBadge();
        // 即时更新头像和昵称
        
        profileMap = profileDao.getProfiles();
		if (profileMap != null && profileMap.size() > 0) {
			profile = profileMap.get(userName);
			if (profile != null) {
				memberAvatar = profile.getMember_avatar();
				nickname = profile.getMember_nickname();
				UserSession.getInstance().setNickname(nickname);
				EaseUser easeUser = new EaseUser(userName);
				easeUser.setNick(nickname);
				if (TextUtils.isEmpty(memberAvatar) || "null".equals(memberAvatar)) {
					avatarView.setImageResource(R.drawable.default_head);
				} else {
					avatarUrl = "http://www.shop-app.example/data/upload/mobile/useravatar/" + memberAvatar;
					avatarView.setImageBitmap(BitmapUtils2.loadBitmap(getActivity(), avatarUrl));
				}
			}
		}
	}

	/**
	 * 红色徽标（显示的是未读消息数）
	 */
	public void refreshMessageBadge() {
		int count = getUnreadMessageCount();
		if (count > 0) {
			if (unreadBadge != null) {
				unreadBadge.setText(String.valueOf(count));
				unreadBadge.setVisibility(View.VISIBLE);
			}
		} else {
			if (unreadBadge != null) {
				unreadBadge.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 小圆点（显示是否有新的好友请求消息）
	 */
	public void refreshContactBadge() {
		if (getContactUnreadCount() > 0) {
			if (unreadDot != null) {
				unreadDot.setVisibility(View.VISIBLE);
			}
		} else {
			if (unreadDot != null) {
				unreadDot.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 获取新朋友未读消息数
	 * 
	 * @return
	 */
	public int getContactUnreadCount() {
		return chatDao != null ? chatDao.getUnreadMessagesCount() : 0;
	}

	/**
	 * 获取聊天未读消息数
	 * 
	 * @return
	 */
	public static int getUnreadMessageCount() {
		return EMChatManager.getInstance().getUnreadMsgsCount();
	}

	public void notifyStatus(boolean positive, boolean refreshing) {
		connected = positive;
		syncing = refreshing;
		boolean[] objs = new boolean[] { connected, syncing };
		Message msg = new Message();
		msg.obj = objs;
		handler.sendMessage(msg);
	}

}

/*
 * Extends the library contact list fragment with a header that holds new-friends, group and chat
 * room entries, plus a live item shown only under the condition checked in initView. initView
 * builds the header from the user session. setUpView seeds the list from BenBenHelper's cached
 * contacts and registers two sync listeners that later drive refresh; onDestroy removes them.
 * refresh reloads contacts from the local ContactDao and toggles the new-friends unread mark from
 * the invite message store. Deletion runs DeleteContactTask on a background thread while a
 * progress dialog is shown.
 */
package com.torvano.benben.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.ui.EaseContactListFragment;
import com.easemob.easeui.utils.GlideRoundTransform;
import com.torvano.benben.BenBenHelper;
import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.search.ContactDao;
import com.torvano.benben.search.InviteMessageDao;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.widget.ContactItemView;
import com.torvano.benben.widget.MeasuredPopupWindow;

import java.util.Map;

/**
 * 联系人列表碎片
 */
@SuppressLint("NewApi")
public class FriendsChildFragment extends EaseContactListFragment {
	/**
	 * Search-bar layout added to the content container in initView; setUpView shows it only when
	 * the helper reports no connection.
	 */
	View hintView;
	private ContactItemView newFriendsItem;// 新的朋友模块
	private ContactItemView groupItem;// 群聊模块
	MeasuredPopupWindow badgeView;
	private InviteMessageDao chatDao;
	/**
	 * Copied from the application once, in initView; nothing in this class changes it afterwards.
	 */
	int unreadCount;// 新朋友未读数
	private String nickname, avatarName, remark, avatarUrl;
	String userId;
	UserSession prefs; // 用户登录信息
	SharedPreferences sayHelloPrefs; // 是否向新加好友打招呼的标志
	private ReloadSyncListener contactListener;
	private FriendsSyncListener contactChangeListener;
	LocalBroadcastManager broadcastManager;
	/**
	 * Created at field initialization, so it already exists when initView attaches it to the chat
	 * room header entry.
	 */
	View.OnClickListener clickListener = new FriendsChildClickListener(this);

	@Override
	protected void initView() {
		// Runs the base setup first, because the header and hint view at the end of this method
		// are added to the base class's listView and contentContainer.
		super.initView();
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.em_friends_header,null);
		FriendsTabClickListener tabClickListener = new FriendsTabClickListener(this);
		newFriendsItem = (ContactItemView) headerView.findViewById(R.id.nv_new_friends);
		newFriendsItem.setOnClickListener(tabClickListener);
		
		broadcastManager = LocalBroadcastManager.getInstance(getActivity());
 
		groupItem = (ContactItemView) headerView.findViewById(R.id.nv_group);
		groupItem.setOnClickListener(tabClickListener);
		headerView.findViewById(R.id.chat_room_item).setOnClickListener(clickListener);

		prefs = UserSession.getInstance();
		sayHelloPrefs = getActivity().getSharedPreferences("sayhello",
				getActivity().MODE_PRIVATE);

		int storeId = prefs.getLiveFlag();
		avatarName = prefs.getAvatarName();
		remark = prefs.getRemark();
		nickname = prefs.getNickname();
		userId = prefs.getShopUserId();
		unreadCount = BenBenApplication.getInstance().getUnreadCount();
		// 设置当前Fragement的店铺id号
		super.setShopUserId(userId);
		// The live entry appears only when the login name differs from the shop user id and the
		// live flag equals 1. For example, login "a" with shop user id "b" and flag 1 shows it,
		// while flag 0 or matching ids leave it hidden.
		if (!(prefs.getUserName().equals(userId)) && storeId == 1) {
			// 群直播
			ContactItemView mLiveItem = (ContactItemView) headerView.findViewById(R.id.nv_live);
			mLiveItem.setVisibility(View.VISIBLE);
			mLiveItem.setOnClickListener(tabClickListener);
			ImageView mLiveImageView = (ImageView) mLiveItem.findViewById(R.id.avatar);
			TextView mLiveTextView = (TextView) mLiveItem.findViewById(R.id.tv_remark_name);
			ImageView mLiveArrow = (ImageView) mLiveItem.findViewById(R.id.arrow);

			mLiveTextView.setVisibility(View.VISIBLE);
			if (remark != null) {
				mLiveTextView.setText("(" + remark + ")");
			}
			mLiveArrow.setVisibility(View.VISIBLE);// 进入箭头
			if (avatarName != null) {
				avatarUrl = "http://www.shop-app.example/data/upload/mobile/useravatar/" + avatarName;
				// Remote avatars are cached on disk with every strategy and rounded with radius 8,
				// the same rounding the default head below uses.
				Glide.with(getActivity()).load(avatarUrl).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideRoundTransform(getActivity(), 8)).into(mLiveImageView);

			} else {
				Glide.with(getActivity()).load(R.drawable.default_head).transform(new GlideRoundTransform(getActivity(), 8)).into(mLiveImageView);
			}
			TextView mLiveUserName = (TextView) mLiveItem.findViewById(R.id.name);
			// The literal text "null" is treated like a missing or empty nickname, and the display
			// name derived from the shop user id is used instead.
			if (nickname != null && !"null".equals(nickname)&& !"".equals(nickname)) {
				mLiveUserName.setText(nickname);
			} else {
				mLiveUserName.setText(AppUtils.getDisplayName(userId));
			}
		}
		// Adding the header shifts every contact's list position by one, and the item click and
		// long-click listeners receive those shifted positions.
		listView.addHeaderView(headerView, null, true);
		hintView = LayoutInflater.from(getActivity()).inflate(R.layout.em_search_bar_friends_list, null);
		contentContainer.addView(hintView);
	}

	@Override
	public void refresh() {
		// A new ContactDao is read on each call, and its map replaces the contact map before the
		// base refresh redraws the list. The list therefore reflects the local database at the
		// moment refresh runs.
		ContactDao dao = new ContactDao(getActivity());
		Map<String, EaseUser> m = dao.getContactList();
		AppUtils.log("----------FriendsChildFragment刷新refresh----------" + m);
		setContactsMap(m);
		super.refresh();
		// Created on the first refresh and reused afterwards.
		if (chatDao == null) {
			chatDao = new InviteMessageDao(getActivity());
		}
		// 加载离线的好友请求消息，显示新朋友未读消息红点
		if (chatDao.getUnreadMessagesCount() > 0) {
			// newFriendsItem stays null until initView has run, so these checks keep refresh from
			// failing if it is called before then.
			if (newFriendsItem != null) {
				newFriendsItem.showUnread();
			}
		} else {
			if (newFriendsItem != null) {
				newFriendsItem.hideUnread();
			}
		}
	}

	@Override
	protected void setUpView() {
		// Seeds the map from the helper's in-memory list before the base setup, so the first
		// render has data; later refresh calls switch to the ContactDao copy.
		setContactsMap(BenBenHelper.getInstance().getContactList());
		super.setUpView();
		listView.setOnItemClickListener(new ContactItemClickListener(this));
		// 删除联系人
		listView.setOnItemLongClickListener(new ContactItemLongClickListener(this));
		// 监听联系人变化，刷新联系人列表
		contactListener = new ReloadSyncListener(this);
		BenBenHelper.getInstance().addSyncListener(contactListener);
		// 监听联系人的删除和添加
		contactChangeListener = new FriendsSyncListener(this);
		BenBenHelper.getInstance().getContactSyncManager().addListener(contactChangeListener);
		// 未连接时提示联网失败
		if (!BenBenHelper.getInstance().isConnected()) {
			hintView.setVisibility(View.VISIBLE);
		} else {
			hintView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each listener is removed from the same registry it was added to in setUpView;
		// contactListener is also cleared, so a repeated call skips it.
		if (contactListener != null) {
			BenBenHelper.getInstance().removeSyncListener(contactListener);
			contactListener = null;
		}
		if (contactChangeListener != null) {
			BenBenHelper.getInstance().getContactSyncManager().removeListener(contactChangeListener);
		}
	}

	/**
	 * 删除联系人
	 * 
	 * @param tobeDeleteUser
	 */
	public void deleteContact(final EaseUser tobeDeleteUser) {
		// The failure text st2 and the dialog pd are both handed to DeleteContactTask, which runs
		// on its own thread. The dialog ignores taps outside it, so it stays up while the task
		// runs.
		String st1 = getResources().getString(R.string.tv_deleting);
		final String st2 = getResources().getString(R.string.tv_delete_friend_failure);
		final ProgressDialog pd = new ProgressDialog(getActivity());
		pd.setMessage(st1);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		new Thread(new DeleteContactTask(this, tobeDeleteUser,pd, st2)).start();
	}

	/**
	 * Builds the nearby dialog with no view padding. Cancel gets a dismiss listener, and the
	 * confirm button's listener also receives the checkbox along with the dialog.
	 */
	public void showNearbyDialog() {
		AlertDialog nearbyDialog = new AlertDialog.Builder(getActivity()).create();
		View mDialogView = View.inflate(getActivity(), R.layout.dialog_nearby, null);
		nearbyDialog.setView(mDialogView, 0, 0, 0, 0);
		TextView mCancelDelete = (TextView) mDialogView.findViewById(R.id.btn_cancel);
		TextView mConfirmDelete = (TextView) mDialogView.findViewById(R.id.btn_delete);
		CheckBox mReceiveMsg = (CheckBox) mDialogView.findViewById(R.id.cb_tv);
		mCancelDelete.setOnClickListener(new DialogDismissListener(this, nearbyDialog));
		mConfirmDelete.setOnClickListener(new NearbyDialogClickListener(this, nearbyDialog, mReceiveMsg));
		nearbyDialog.show();

	}
}

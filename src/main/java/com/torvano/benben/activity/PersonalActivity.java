/*
 * Shows one member's personal space: a header with avatar and cover, the member's display name,
 * and a paged list of that member's posts in an XListView. onCreate reads the member name and a
 * nearby flag from the intent and requests the profile. It then loads posts depending on whether
 * the member is already a chat contact or was reached from the nearby list. The add-friend label
 * is shown only in the case of a nearby visitor who is not a contact. Replies are handled by
 * separate callback classes that hold this activity. The background wall is reloaded on every
 * onResume, first from the ProfileManager cache and a bitmap cache, and otherwise from the
 * network.
 */
package com.torvano.benben.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.easemob.chat.EMContactManager;
import com.easemob.easeui.utils.EaseUserUtils;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torvano.benben.R;
import com.torvano.benben.adapter.DynamicAdapter;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.MeCircleDynamicBean;
import com.torvano.benben.domain.MeCircleDynamicBean.MeCircleDatas.MeCircleDynamic;
import com.torvano.benben.search.ProfileManager;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.BitmapUtils2;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONObject;

public class PersonalActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * This adapter and list are static, so every instance of this screen shares them and they
	 * outlive it. parseDynamics replaces both on a fresh load.
	 */
	public static DynamicAdapter dynamicAdapter;
	public static ArrayList<MeCircleDynamic> dynamicList = new ArrayList<MeCircleDynamic>();

	XListView listView;

	LoadingDialog loadingDialog;
	Handler mainHandler;

	Context context;

	private TextView nameView;
	private ImageView backgroundView;
	private TextView addFriendView;

	private LinearLayout loadMoreLayout;

	ImageView avatarView;
	ImageView coverImage;

	/** 会员的姓名 **/
	private String memberName;
	/** 会员昵称 **/
	private String nickname;
	/** 登录用户的姓名 **/
	private String loginName;

	String tag;
	int storeId;
	int pageIndex = 1;
	int pageSize = 1;

	ProfileManager profileManager;

	String bgWallUrl;

	private final int columnCount = 4;

	boolean isNearby;// 是否是从附近的人跳到此处

	/**
	 * Starts an AvatarLoadThread for the wall address, so the download runs on a thread of its
	 * own.
	 */
	final void downloadBgWall(String url) {
		AvatarLoadThread loadThread = new AvatarLoadThread(this, url);
		loadThread.start();
	}

	Handler downloadHandler = new PersonalHandler(this);

	Bitmap avatarBitmap = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_space);
		BenBenApplication.getInstance().addActivity(this);
		context = this;

		// Created once here. loadDynamics shows it only when it is not already visible.
		loadingDialog = new LoadingDialog(currentActivity,
				R.style.loading_dialog, "正在获取数据");

		listView = (XListView) findViewById(R.id.dynamicListView);
		nameView = (TextView) findViewById(R.id.nameView);
		addFriendView = (TextView) findViewById(R.id.addFriendView);
		loadMoreLayout = (LinearLayout) findViewById(R.id.loadMoreLayout);

		storeId = BenBenApplication.getInstance().getStoreId();
		profileManager = ProfileManager.getInstance();
		mainHandler = new Handler();
		listView.setPullLoadEnable(true);

		loginName = UserSession.getInstance().getMemberName();

		memberName = getIntent().getStringExtra("membername");
		loadMemberInfo(memberName);

		isNearby = getIntent().getBooleanExtra("isnear", false);

		// The contact check uses the chat user name built from the member name and store id, the
		// same form that parseMemberInfo checks.
		String chatter = AppUtils.buildEaseUserName(memberName, storeId);

		try {
			List<String> contacts = EMContactManager.getInstance()
					.getContactUserNames();

			// A contact gets a load of 15 posts. A nearby visitor who is not a contact gets 10
			// posts, and further loading is stopped.
			if (contacts.contains(chatter)) {
				addFriendView.setVisibility(View.GONE);
				loadDynamics(pageIndex, 15);
			} else if (isNearby) {
				addFriendView.setVisibility(View.VISIBLE);
				loadDynamics(1, 10);
				listView.stopLoadMore();
			}
		} catch (EaseMobException e) {
			// If reading the contacts throws, neither branch runs, so a nearby visitor gets no
			// posts while any other visitor still loads below.
			e.printStackTrace();
		}

		// Any visitor who did not come from nearby gets the 15-post load, whatever the contact
		// check found.
		if (!isNearby) {
			loadDynamics(pageIndex, 15);
		}

		backgroundView = (ImageView) findViewById(R.id.backgroundView);

		loadMoreLayout.setOnClickListener(this);

		listView.setXListViewListener(new PersonalScrollListener(this));

		listView.setOnItemClickListener(new PersonalItemClickListener(this));

		initStatusBar();
	}

	private void initStatusBar() {

		// The header is added before setAdapter, as ListView needs on older platform versions.
		View headView = View.inflate(currentActivity,
				R.layout.headview_personal, null);
		avatarView = (ImageView) headView.findViewById(R.id.avatarView);
		coverImage = (ImageView) headView.findViewById(R.id.backgroundRect);

		listView.addHeaderView(headView);
		// An adapter made with the no-argument constructor, so the header has a list to sit in
		// until parseDynamics installs one with data.
		dynamicAdapter = new DynamicAdapter();
		listView.setAdapter(dynamicAdapter);

		avatarView.setOnClickListener(new OpenProfileClickListener(this));
	}

	/**
	 * Ends both the pull-to-refresh and load-more states. It is called after every parse, whether
	 * it succeeds or fails, and on the offline path.
	 */
	final void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	/**
	 * 加载用户的姓名
	 * 
	 * @param memberName
	 *            用户名
	 */
	public void loadMemberInfo(String memberName) {
		// The request carries tag=me, the member name and the store id, and
		// PersonalRequestCallBack handles the reply.
		String url = "http://www.shopservice.example/phoneapi/index.php?act=socializing_setting"
				+ "&op=get_member_infopro&tag=me&member_name="
				+ memberName + "&store_id=" + storeId;
		sendGetRequest(url, new PersonalRequestCallBack(this));
	}

	/**
	 * 解析会员的姓名
	 */
	final void parseMemberInfo(String content) {
		try {
			// The display name is chosen in this order: a contact gets the nick stored by the chat
			// library; the logged-in user's own page gets ProfileManager's nickname; anyone else
			// gets the server nickname unless it is the text null, in which case the member name
			// is used.
			JSONObject object = new JSONObject(content);
			String result = object.getString("result");
			if ("ok".equals(result)) {
				JSONObject datas = object.getJSONObject("datas");
				nickname = datas.getString("member_nickname");
				String chatter = AppUtils.buildEaseUserName(memberName,
						storeId);
				List<String> contacts = EMContactManager.getInstance()
						.getContactUserNames();

				if (contacts.contains(chatter)) {
					EaseUserUtils.setUserNick(memberName, nameView);
				} else if (loginName.equals(memberName)) {
					String userName = ProfileManager.getInstance()
							.getNickname();
					nameView.setText(userName);
					if (!"null".equals(userName) && userName.equals("")) {
						nameView.setText(memberName);
					}
				} else {
					if (!"null".equals(nickname)) {
						nameView.setText(nickname);
					} else {
						nameView.setText(memberName);
					}
				}
			} else {
				AppUtils.showToast(this, "没有数据");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载背景墙
	 */
	private void loadBgWall(String memberName) {
		// Three paths: a cached address whose bitmap is also cached goes straight to
		// downloadHandler; a cached address without a bitmap is downloaded on a thread; no usable
		// address (null, empty or the text null) asks the server, but only when online.
		bgWallUrl = profileManager.getCachedBgWall(memberName);
		// 读取缓存中该用户背景墙
		if (bgWallUrl != null && !bgWallUrl.equals("")
				&& !bgWallUrl.equals("null")) {

			avatarBitmap = BitmapUtils2.getBitmap(currentActivity,
					bgWallUrl);
			if (avatarBitmap != null) {
				Message message = Message.obtain();
				message.obj = avatarBitmap;
				message.what = 4;
				downloadHandler.sendMessage(message);
			} else {
				downloadBgWall(bgWallUrl);
			}
		} else {
			if (AppUtils.isNetworkAvailable(currentActivity)) {
				String url = "http://www.shopservice.example/mobile/index.php?act=chat"
						+ "&op=get_member_bgwall&username="
						+ memberName + "&storeid=" + storeId;
				// The member name is passed to the callback along with this activity.
				sendGetRequest(url, new PersonalBgWallCallBack(this,
						memberName));
			} else {
				Toast.makeText(currentActivity, "请检查网络连接", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * 加载动态
	 */
	public void loadDynamics(int pageIndex, int pageSize) {
		if (AppUtils.isNetworkAvailable(context)) {

			// The null and isShowing checks stop the same dialog from being shown twice when loads
			// overlap.
			if (loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			String url = "http://www.shopservice.example/mobile/index.php?act=api_friendgroup"
					+ "&op=get_info&membername="
					+ memberName + "&page=" + pageIndex + "&limit="
					+ pageSize + "&tag=me" + "&storeid=" + storeId;
			sendGetRequest(url, new PersonalDynamicCallBack(this));

		} else {
			AppUtils.showToast((Activity) context,
					context.getResources().getString(R.string.check_network));
			// The offline path still resets the refresh and load-more indicators, so the list does
			// not stay in its loading state.
			finishLoading();
		}
	}

	protected void parseDynamics(String json) {
		try {
			Gson gson = new Gson();
			// A null body skips parsing but still ends the loading indicators below.
			if (json != null) {
				MeCircleDynamicBean bean = gson.fromJson(json,
						MeCircleDynamicBean.class);
				// XListView.isLoadingMore is static state. When it is false, this page replaces
				// the list; when it is true, this page is appended to the current list.
				if (!XListView.isLoadingMore) {
					dynamicList.clear();
					// The cleared list is dropped, and the static field now points at the list
					// Gson parsed.
					dynamicList = bean.datas.dynamics;

					// The avatar address is built from the first post's memberAvatar; an empty
					// result leaves the avatar unchanged.
					if (!dynamicList.isEmpty()) {
						String url = "http://www.shopservice.example/data/upload/mobile/useravatar/"
								+ dynamicList.get(0).memberAvatar;
						ImageLoader.getInstance().displayImage(url, avatarView);
					}

					dynamicAdapter = new DynamicAdapter(this, dynamicList);
					listView.setAdapter(dynamicAdapter);
				} else {
					dynamicList.addAll(bean.datas.dynamics);
					dynamicAdapter.notifyDataSetChanged();
				}
			}
			// 数据加载完毕,结束刷新
			finishLoading();

		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			finishLoading();
		}
	}

	@Override
	public void back(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadMoreLayout:
			// The load-more row does nothing for visitors who came from nearby.
			if (!isNearby) {
				loadDynamics(pageIndex, 15);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 加载背景墙
		loadBgWall(memberName);
	}

}

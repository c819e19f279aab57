/*
 * Shows the current user's referrer screen. On creation it reads the logged-in username, store id
 * and referType, then starts three independent loads: the user's profile, the background wall
 * image and the referrer's details. Each load is answered from a local cache or sent over HTTP
 * with xUtils. Cached results are posted to the shared handler as messages tagged 11 (profile), 12
 * (avatar) or 13 (background), while network and thread results go to callback and loader classes
 * that are given this activity. Tapping the avatar opens its URL in an image viewer, and the back
 * bar finishes the activity.
 */
package com.torvano.benben.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.UserProfileBean;
import com.torvano.benben.search.ProfileManager;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.BitmapUtils2;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.view.CircleImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_referrer)
public class ReferrerActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.iv_backgroup_show)
	ImageView coverImage;

	@ViewInject(R.id.iv_listSolitaire)
	CircleImageView defaultAvatarImage;

	@ViewInject(R.id.tv_writer)
	TextView nicknameText;

	@ViewInject(R.id.rl_udpate_line)
	LinearLayout infoLayout;

	@ViewInject(R.id.iv_tag)
	CircleImageView avatarImage;

	@ViewInject(R.id.tv_cachecontent)
	TextView secondaryText;

	@ViewInject(R.id.iv_vip)
	ImageView genderImage;

	@ViewInject(R.id.bt_ok)
	TextView levelText;
	@ViewInject(R.id.ll_me_me)
	LinearLayout contactLayout;

	@ViewInject(R.id.rl_user_backgroup)
	LinearLayout avatarLayout;

	@ViewInject(R.id.iv_user_header)
	CircleImageView bannerAvatar;

	@ViewInject(R.id.tv_version_item)
	TextView descText;

	@ViewInject(R.id.tv_global)
	TextView idText;

	@ViewInject(R.id.tv_opentip)
	TextView storeText;

	Activity activity;
	ProgressDialog progressDialog;
	String avatarUrl;
	/**
	 * Message.what codes that tell the handler what msg.obj carries: a UserProfileBean for 11, an
	 * avatar Bitmap for 12, a background Bitmap for 13.
	 */
	private final int userInfoWhat = 11;
	private final int avatarWhat = 12;
	private final int backgroundWhat = 13;
	/**
	 * Target of every message posted in this class; it is created on the main thread, so updates
	 * run after the posting method returns, not inline.
	 */
	@SuppressLint("HandlerLeak")
	final Handler handler = new ReferrerHandler(this);

	/**
	 * 推荐人信息对象
	 */
	UserProfileBean userProfile;
	ProfileManager userDataStore;
	String username;
	private int storeId;
	String backgroundUrl;
	Bitmap backgroundBitmap = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BenBenApplication.getInstance().addActivity(this);
		activity = this;
		username = UserSession.getInstance().getUsername();
		storeId = BenBenApplication.getInstance().getStoreId();
		// referType selects which referrer endpoint initStatusBar calls, so it must be read before
		// that call.
		referType = getIntent().getStringExtra("referType");
		userDataStore = ProfileManager.getInstance();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在加载数据,请稍候");
		initViews();
		loadUserInfo(username);
		loadBackground(username);
		// Despite its name, this shows the progress dialog and sends the referrer request.
		initStatusBar();
		setListeners();
	}

	String referType;
	String memberId;

	/**
	 * 加载推荐人信息
	 */
	private void initStatusBar() {
		if (AppUtils.isNetworkAvailable(activity)) {
			progressDialog.show();
			// Uses a 10-second timeout and a cache expiry of 0, so each visit fetches fresh
			// referrer data instead of a cached response.
			HttpUtils httpUtils = new HttpUtils(10000);
			httpUtils.configCurrentHttpCacheExpiry(0);
			// 'common_refer' queries the mobile generalize API with storeid, and 'store_refer'
			// queries the phoneapi tuiguang API with store_id; both use the shop store id, not the
			// storeId field.
			if (referType.equals("common_refer")) {
				referrerUrl = "http://www.appserver.example/mobile/index.php"
						+ "?act=api_generalize&op=superior_info"
				        + "&membername=" + username + "&storeid="
						+ BenBenApplication.getInstance().getShopStoreId();
			} else if (referType.equals("store_refer")) {
				referrerUrl = "http://www.appserver.example/phoneapi/index.php"
						+ "?act=ddh_tuiguang&op=super&member_name=" + username
						+ "&store_id=" + BenBenApplication.getInstance().getShopStoreId();
			}
			httpUtils.send(HttpRequest.HttpMethod.GET, referrerUrl,
					new ReferrerListCallback(ReferrerActivity.this));

		} else {
			AppUtils.showToast(activity, "请检查网络连接");
		}
	}

	/**
	 * 初始化标题信息
	 */
	private void initViews() {
		LinearLayout returnLayout = (LinearLayout) findViewById(R.id.iv_back);
		returnLayout.setVisibility(View.VISIBLE);
		returnLayout.setClickable(true);
		returnLayout.setOnClickListener(this);
		TextView titleText = (TextView) findViewById(R.id.et_nick);
		titleText.setText("我的推荐人");
	}

	/**
	 * 加载个人信息
	 */
	private void loadUserInfo(String username) {
		// A profile cached under this username is posted to the handler instead of being requested
		// again.
		if (userDataStore.hasCachedProfiles()
				&& userDataStore.getProfileCache().get(username) != null) {
			userProfile = (UserProfileBean) userDataStore.getProfileCache().get(username);
			AppUtils.log("--111-PersonFragment--initNicknameAndAvatar--"
					+ "从DB读取---");
			Message msg = Message.obtain();
			msg.obj = userProfile;
			msg.what = userInfoWhat;
			handler.sendMessage(msg);
		} else {
			AppUtils.log("--111-PersonFragment--initNicknameAndAvatar--"
					+ "从Http获取---");
			String url = "http://www.appserver.example/phoneapi/index.php"
					+ "?act=socializing_setting&op=get_member_infopro&tag=me&member_name="
					+ username + "&store_id=" + storeId;
			if (AppUtils.isNetworkAvailable(activity)) {
				HttpUtils httpUtils = new HttpUtils(10000);
				// Unlike the referrer request, profile responses may be served from the HTTP cache
				// for 10000 ms.
				httpUtils
						.configCurrentHttpCacheExpiry(10000L);
				httpUtils.send(HttpRequest.HttpMethod.GET, url,
						new UserProfileCallback(ReferrerActivity.this));
			} else {
				AppUtils.showToast(activity, "当前网络不可用,请检查网络!");
			}

		}
	}

	/**
	 * 加载头像
	 */
	final void loadAvatar(String avatarName) {
		// A null or empty name sets the default picture directly, without going through the
		// handler.
		if (avatarName == null || avatarName.equals("")) {
			defaultAvatarImage
					.setImageResource(R.drawable.icon_avatar_default_person);
			return;
		}
		// This local shadows the avatarUrl field, so the field that onClick reads is not changed
		// here.
		String avatarUrl = "http://www.appserver.example/data/upload/mobile/useravatar/" + avatarName;

		// A cached bitmap is posted as message 12; on a miss, AvatarLoadThread2 downloads it on
		// its own thread.
		Bitmap avatarBitmap = BitmapUtils2.getCachedBitmap(activity, avatarUrl);
		if (avatarBitmap != null) {
			Message msg = Message.obtain();
			msg.obj = avatarBitmap;
			msg.what = avatarWhat;
			handler.sendMessage(msg);
		} else {
			new AvatarLoadThread2(this, avatarUrl).start();
		}
	}

	private void setListeners() {
		avatarImage.setOnClickListener(this);
	}

	/**
	 * 加载背景墙图片 先查找 userDataStore 查找下载地址，找，则去file中加载 否则，则去http加载
	 */
	private void loadBackground(String username) {
		backgroundUrl = userDataStore.getBackgroundUrl(username);
		// The literal text "null" also counts as missing, so a stored value of "null" triggers the
		// HTTP lookup of the wall URL.
		if (backgroundUrl == null || backgroundUrl.equals("")
				|| backgroundUrl.equals("null")) {
			// 到Http中获取网址
			if (AppUtils.isNetworkAvailable(activity)) {
				HttpUtils httpUtils = new HttpUtils(10000);
				httpUtils.configCurrentHttpCacheExpiry(0);
				String url = "http://www.appserver.example/mobile/index.php"
						+ "?act=chat&op=get_member_bgwall&username=" + username
						+ "&storeid=" + storeId;
				// BgWallCallback receives the username along with this activity.
				httpUtils.send(HttpRequest.HttpMethod.GET, url, new BgWallCallback(
						ReferrerActivity.this, username));
			} else {
				AppUtils.showToast(activity, "请检查网络连接");
			}

		} else {
			// With a known URL, the bitmap cache is tried first and the image is downloaded only
			// on a miss.
			backgroundBitmap = BitmapUtils2.getCachedBitmap(activity, backgroundUrl);
			if (backgroundBitmap != null) {
				Message msg = Message.obtain();
				msg.obj = backgroundBitmap;
				msg.what = backgroundWhat;
				handler.sendMessage(msg);
			} else {
				downloadBackground(backgroundUrl);
			}
		}
	}

	final void downloadBackground(String bgUrl) {
		// Each call starts its own BgWallLoadThread for the given URL.
		BgWallLoadThread bgWallLoadThread = new BgWallLoadThread(this, bgUrl);
		bgWallLoadThread.start();
	}

	private String referrerUrl;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.iv_tag:
			// The viewer is skipped when avatarUrl is null, empty or the text "null"; for example,
			// a value of "null" makes the tap do nothing.
			if (!TextUtils.isEmpty(avatarUrl) && !"null".equals(avatarUrl)) {
				AppUtils.log("--11推荐人头像url:" + avatarUrl);
				// The viewer gets a one-element array holding the avatar URL.
				String[] data = new String[] { avatarUrl };
				AppUtils.showImages(activity, 1, data);
			}
			break;
		}
	}
}

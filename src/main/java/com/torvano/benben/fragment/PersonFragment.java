/*
 * Drives the personal tab: a header with avatar, nickname, background wall and phone-credit
 * balance, a nine-item menu list, and recharge and share entries. onCreateView injects views,
 * caches session and application values and attaches listeners, and every onResume reloads the
 * balance, profile and background. Each loader prefers local data and otherwise starts an HTTP
 * request or worker thread whose callback receives this fragment. Cache hits reach the views as
 * Messages sent to the shared handler, tagged with the what codes. judge, the step after the
 * monthly-limit query, forwards its result to a sign-money request.
 */
package com.torvano.benben.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.torvano.benben.R;
import com.torvano.benben.activity.AboutActivity;
import com.torvano.benben.activity.DimensionActivity;
import com.torvano.benben.activity.ExtendActivity;
import com.torvano.benben.activity.FavoritesActivity;
import com.torvano.benben.activity.OrderListActivity;
import com.torvano.benben.activity.PhoneChargeActivity;
import com.torvano.benben.activity.ShippingAddressActivity;
import com.torvano.benben.activity.ShowAvatarBigImgActivity;
import com.torvano.benben.activity.StoreExtendActivity;
import com.torvano.benben.activity.StorePhoneChargeActivity;
import com.torvano.benben.activity.UserProfileActivity2;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.UserProfileBean;
import com.torvano.benben.search.ProfileManager;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.BitmapUtils2;
import com.torvano.benben.utils.CacheUtils;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.view.CircleImageView;
import com.torvano.benben.view.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;

public class PersonFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	@ViewInject(R.id.balance_layout)
	private LinearLayout balanceLayout;
	@ViewInject(R.id.left_top_button)
	private ImageView arrowImage;
	@ViewInject(R.id.balance_text)
	TextView balanceText;
	@ViewInject(R.id.avatar_image)
	CircleImageView avatarImage;
	@ViewInject(R.id.nickname_text)
	TextView nameText;
	@ViewInject(R.id.top_title_text)
	private TextView titleText;
	@ViewInject(R.id.me_menu_list)
	private ListView menuList;
	@ViewInject(R.id.all_friend_circle)
	private LinearLayout profileLayout;
	@ViewInject(R.id.tv_me_recharge)
	private LinearLayout rechargeLayout;
	@ViewInject(R.id.tv_me_share)
	private LinearLayout shareLayout;
	@ViewInject(R.id.background_wall_image)
	ImageView backgroundImage;

	/**
	 * Created once in onCreateView and shown only when the monthly-limit request is actually sent.
	 */
	LoadingDialog loadingDialog;
	// 用户名
	String username;
	String avatarUrl;
	/**
	 * A value of 1 selects the store variants of the phone-charge and extend screens; any other
	 * value selects the regular ones.
	 */
	private int storeType;
	/**
	 * storeId goes into the balance, background-wall, sign-money and monthly-limit requests, while
	 * storeIdSecondary is used for the profile request and the share download link.
	 */
	private int storeId;
	private int storeIdSecondary;
	String backgroundPath;
	String extraText;
	String backgroundUrl;
	String cachedText;
	boolean refreshing;
	UserProfileBean userProfile;
	/**
	 * Consulted before any network request for the user profile or the background-wall URL.
	 */
	ProfileManager localCache;
	Activity activity;
	boolean flag = false;
	
	/**
	 * The two arrays run in parallel, index i of one pairing with index i of the other, and their
	 * nine entries line up with positions 0 to 8 handled in onItemClick.
	 */
	final int[] menuIconIds = new int[] { R.drawable.order_icon,
			R.drawable.address_icon, R.drawable.softphone_icon,
			R.drawable.phone_charge_icon, R.drawable.wallet_icon,
			R.drawable.favorites_icon, R.drawable.extend_icon,R.drawable.clear_icon, R.drawable.about_icon };
	final int[] menuTextIds = new int[] { R.string.my_order,
			R.string.shipping_address, R.string.softphone_text,
			R.string.phone_recharge, R.string.my_benben,
			R.string.favorites, R.string.MORE,R.string.clear_space,
			R.string.menu_item_about };
	/**
	 * Message codes posted to the handler: 11 carries a UserProfileBean, 12 the avatar Bitmap and
	 * 13 the background Bitmap.
	 */
	private final int whatUserProfile = 11;
	private final int whatAvatar = 12;
	private final int whatBackground = 13;
	private final int whatExtra = 14;

	@SuppressLint("HandlerLeak")
	final Handler handler = new PersonHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_person, null);
		ViewUtils.inject(this, view);
		// Kept so the later network checks and toasts have a context; getActivity() is still used
		// alongside it.
		activity = getActivity();
		username = UserSession.getInstance().getUsername();
		storeType = UserSession.getInstance().getStoreType();
		storeId = BenBenApplication.getInstance().getStoreId();
		storeIdSecondary = BenBenApplication.getInstance().getSecondaryStoreId();
		localCache = ProfileManager.getInstance();
		loadingDialog = new LoadingDialog(getActivity(), R.style.dialog,
				"正在获取数据");
		// setUpListeners touches injected views, so it must run after ViewUtils.inject.
		setUpListeners();
		return view;
	}

	@SuppressLint("SetTextI18n")
	private void loadBalance() {
		if (AppUtils.isNetworkAvailable(getActivity())) {
			String balance = "http://www.app-host.example/shop/index.php?act=phone_vos&op=phone_money";
			// Uses a 10000 ms timeout, and a cache expiry of 0 keeps xUtils from answering this
			// GET from its response cache, so each resume asks for a fresh balance.
			HttpUtils httpUtils = new HttpUtils(10000);
			httpUtils.configCurrentHttpCacheExpiry(0);
			// Example: username "alice" and storeId 7 append "&membername=alice&storeid=7" to the
			// endpoint.
			String params = "&membername=" + username + "&storeid=" + storeId;
			String url = balance + params;
			httpUtils.send(HttpMethod.GET, url, new BalanceCallback(
					PersonFragment.this));
		} else {
			// Offline fallback: the balance last stored in the session is formatted and shown,
			// null or empty shows "0.00", and the toast appears in both cases.
			String balanceValue = UserSession.getInstance().getBalance();
			if (!"".equals(balanceValue) && balanceValue != null) {
				balanceValue = AppUtils.formatBalance(balanceValue);
				balanceText.setText(balanceValue);
			} else {
				balanceText.setText("0.00");
			}
			AppUtils.showToast(getActivity(), "请检查网络连接!");
		}
	}

	/**
	 * 加载用户资料
	 * 
	 * @param username
	 */
	private void loadUserProfile(final String username) {

		// 本地有缓存，并且用户资料在缓存中存在
		if (localCache.hasCache()
				&& localCache.getProfileMap().get(username) != null) {
			// A cache hit skips the network entirely; the bean is kept in userProfile and also
			// posted to the handler under whatUserProfile.
			userProfile = (UserProfileBean) localCache.getProfileMap().get(
					username);
			Message msg = Message.obtain();
			msg.obj = userProfile;
			msg.what = whatUserProfile;
			handler.sendMessage(msg);
		} else {
			// On a cache miss the request uses storeIdSecondary, not storeId; when offline nothing
			// loads and only a toast appears.
			String url = "http://www.app-host.example/phoneapi/index.php?act=socializing_setting&op=get_member_infopro&tag=me&member_name="
					+ username + "&store_id=" + storeIdSecondary;

			if (AppUtils.isNetworkAvailable(activity)) {
				HttpUtils httpUtils = new HttpUtils(10000);
				// The callback receives the username, so the result stays tied to the name that
				// was requested.
				httpUtils.send(HttpMethod.GET, url, new UserProfileCallback(
						PersonFragment.this, username));
			} else {
				AppUtils.showToast(getActivity(), "请检查网络连接!");
			}
		}
	}

	final void loadAvatar(String avatarName) {
		Bitmap bmp;
		// For a null or empty name the default avatar is shown and avatarUrl keeps whatever value
		// it had before.
		if (AppUtils.isNotEmpty(avatarName)) {
			// avatarUrl is the fixed upload directory plus the name, and it is also what a tap on
			// the avatar passes to the big-image screen.
			avatarUrl = "http://www.app-host.example/data/upload/mobile/useravatar/"
					+ avatarName;
			// The local lookup is keyed by the full URL; a null result means it is not stored
			// locally, so AvatarDownloadThread fetches it instead.
			bmp = BitmapUtils2.getLocalBitmap(
					getActivity(), avatarUrl);
			// 从本地缓存中取图像
			if (bmp != null) {
				Message msg = Message.obtain();
				msg.obj = bmp;
				msg.what = whatAvatar;
				handler.sendMessage(msg);
			} else {
				// 缓存中没有，从网上下载图像资源
				new AvatarDownloadThread(PersonFragment.this).start();
			}
		} else {
			avatarImage.setImageResource(R.drawable.default_avatar);
		}
	}

	Bitmap backgroundBitmap = null;
	String shareText;

	/**
	 * 为了获取分享照片文件路径
	 */
	String sharePicturePath = null;

	private void setUpListeners() {
		// The top bar hides its back arrow and shows a fixed title.
		arrowImage.setVisibility(View.GONE);
		titleText.setText("我的");
		shareLayout.setOnClickListener(this);
		rechargeLayout.setOnClickListener(this);
		backgroundImage.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		PersonGridAdapter adapter = new PersonGridAdapter(this);
		menuList.setAdapter(adapter);
		menuList.setOnItemClickListener(this);
		// The profile row has its own listener class, which is why onClick has no case for it.
		profileLayout.setOnClickListener(new FriendsCircleClickListener(
				PersonFragment.this));
		balanceLayout.setOnClickListener(this);
	}

	private void loadBackground(final String username) {
		// The stored wall URL for this user counts as missing when it is null, empty or the
		// literal text "null".
		backgroundUrl = localCache.getBackgroundWall(username);
		if (backgroundUrl != null && !backgroundUrl.equals("")
				&& !backgroundUrl.equals("null")) {
			AppUtils.log("--11--本地数据库的背景墙数据:" + backgroundUrl + "==="
					+ username);
			backgroundBitmap = BitmapUtils2.getLocalBitmap(
					getActivity(), backgroundUrl);
			if (backgroundBitmap != null) {
				Message msg = Message.obtain();
				msg.obj = backgroundBitmap;
				msg.what = whatBackground;
				handler.sendMessage(msg);
			} else {
				// A known URL with no local bitmap goes straight to the download thread, without a
				// network check here.
				downloadBackground(backgroundUrl);
			}
		} else {
			if (AppUtils.isNetworkAvailable(activity)) {
				// With no stored URL, the server is asked for the wall using storeId, with
				// response caching disabled, and the callback receives the username.
				HttpUtils httpUtils = new HttpUtils(10000);
				httpUtils.configCurrentHttpCacheExpiry(0);
				String url = "http://www.app-host.example/mobile/index.php?act=chat&op=get_member_bgwall&username=" + username + "&storeid=" + storeId;
				httpUtils.send(HttpMethod.GET, url,new PersonBgWallCallback(
								PersonFragment.this, username));
			} else {
				AppUtils.showToast(getActivity(), "请检查网络连接");
			}
		}
	}

	/**
	 * 下载背景墙图片
	 */
	final void downloadBackground(String url) {
		new BgImageLoadThread(PersonFragment.this, url).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			Intent ordrIntent = new Intent(getActivity(), OrderListActivity.class);
			startActivity(ordrIntent);
			break;
		case 1:
			startActivity(new Intent(getActivity(), ShippingAddressActivity.class));
			break;
		case 2:
			Intent normal = new Intent(getActivity(), DimensionActivity.class);
			startActivity(normal);
			break;
		case 3:
			try {
				Intent rechargeIntent;
				// Store accounts (storeType 1) open the store recharge screen; all others open the
				// regular one.
				if (storeType == 1) {
					rechargeIntent = new Intent(getActivity(),StorePhoneChargeActivity.class);
				} else {
					rechargeIntent = new Intent(getActivity(),PhoneChargeActivity.class);
				}
				startActivity(rechargeIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:
			Intent collectIntent = new Intent(getActivity(), UserProfileActivity2.class);
			// Opens the profile screen with flag 2 and waits for a result under request code 1003.
			collectIntent.putExtra("flag", 2);


			startActivityForResult(collectIntent, 1003);
			break;
		case 5:
            Intent fIntent = new Intent(getActivity(), FavoritesActivity.class);
            startActivity(fIntent);
			break;
		case 6:
			try {
				if(storeType == 1) {
					Intent StoreExtend = new Intent(getActivity(), StoreExtendActivity.class);
					startActivity(StoreExtend);
				} else {
					Intent extend = new Intent(getActivity(), ExtendActivity.class);
					startActivity(extend);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 7:
			try {
				// The size is measured before clearing, so the toast reports how much was removed;
				// a size of 0 skips clearing and shows the other message.
				long cacheSize = CacheUtils.getCacheSize(activity);
				String sizeStr = CacheUtils.formatSize(cacheSize);
				if (cacheSize > 0) {
					CacheUtils.clearCache(getActivity());
					AppUtils.showToast(activity, "清空缓存" + sizeStr);
				} else {
					AppUtils.showToast(activity, "已经清空缓存数据");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 8: 
			Intent about = new Intent(getActivity(), AboutActivity.class);
			startActivity(about);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.avatar_image:
			// avatarUrl is set only after loadAvatar received a non-empty name, so before that a
			// tap just shows the toast.
			if (AppUtils.isNotEmpty(avatarUrl)) {
				Intent imageIntent = new Intent(activity,
						ShowAvatarBigImgActivity.class);
				imageIntent.putExtra("avatar_url", avatarUrl);
				startActivity(imageIntent);
			} else {
				AppUtils.showToast(getActivity(), "请设置头像");
			}
			break;
		case R.id.balance_layout:
			String balanceStr = UserSession.getInstance().getBalance();
			// The popup appears only at 10000 or more. Example: "12345.678" is cut by ROUND_DOWN
			// to "12345.67", while "9999.99" shows nothing.
			if (!TextUtils.isEmpty(balanceStr) && Double.parseDouble(balanceStr) >= 10000) {
				BigDecimal bigDecimal = new BigDecimal(balanceStr);
				String value = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN)
						+ "";
				showBalancePopup(value);
			}
			break;
		case R.id.tv_me_recharge:
			showMonthlyLimit();
			break;
		case R.id.tv_me_share:
			showShareDialog();
			break;
		}
	}

	@SuppressLint("NewApi")
	private void showBalancePopup(String text) {
		// The popup is full width and as tall as the balance row; focusable plus outside-touchable
		// with a background drawable lets a tap elsewhere dismiss it.
		PopupWindow window = new PopupWindow();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View layout = inflater.inflate(R.layout.custom_popup, null);
		TextView contentText = (TextView) layout.findViewById(R.id.content);
		window.setContentView(layout);
		window.setWidth(LayoutParams.MATCH_PARENT);
		window.setHeight(balanceLayout.getHeight());
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
		window.update();
		contentText.setText(text);
		// Example: for a 60 px row, a drop-down would start at the row's bottom; an offset of -120
		// moves it 60 px above the row's top, so the 60 px popup covers the band just above the
		// row.
		window.showAsDropDown(balanceLayout, -1, (-2)
				* balanceLayout.getHeight(), Gravity.CENTER);

	}

	// 月返权限查询完毕后进入签到
	final void judge(boolean monthsLimit) {
		requestSignMoney(monthsLimit);
	}

	private void requestSignMoney(final boolean back) {
		// The sign flag is always false in this request.
		String signStr = "&signtag=false";
		String url = "http://www.app-host.example/mobile/index.php?act=login&op=sign_money"
				+ "&storeid="
				+ storeId
				+ "&membername="
				+ username
				+ signStr;
		if (AppUtils.isNetworkAvailable(getActivity())) {
			HttpUtils httpUtils = new HttpUtils(10000);
			httpUtils.configCurrentHttpCacheExpiry(0);
			// The flag passed to judge reaches SigninAuthorityCallback unchanged, as back.
			httpUtils.send(HttpMethod.GET, url, new SigninAuthorityCallback(this, back));
		} else {
			AppUtils.showToast(getActivity(), "请检查网络连接");
		}
	}

	private void showMonthlyLimit() {

		if (AppUtils.isNetworkAvailable(activity)) {
			String url = "http://www.app-host.example/mobile/index.php?act=api_month&op=month_info" + "&storeid="
					+ storeId + "&monthtag=limit";
			// The dialog is shown only on this path; the offline branch shows a toast and never
			// opens it.
			loadingDialog.show();
			HttpUtils httpUtils = new HttpUtils(10000);
			httpUtils.send(HttpMethod.GET, url,
					new MonthLimitCallback(this));
		} else {
			AppUtils.showToast(getActivity(), "请检查网络连接");
		}

	}

	/**
	 * 显示分享窗口
	 */
	@SuppressWarnings("deprecation")
	private void showShareDialog() {
		// 初始化ShareSDK
		ShareSDK.initSDK(getActivity());
		// The share link carries storeIdSecondary.
		String shoppingUrl = "http://www.app-host.example/wap/tmpl/load/download.html" + "?storeid=" + storeIdSecondary;
		// Share text stored in the session wins when it is non-empty; otherwise the default string
		// resource is used.
		if (!TextUtils.isEmpty(UserSession.getInstance().getShareText())) {
			shareText = UserSession.getInstance().getShareText();
		} else {
			shareText = getResources().getString(R.string.share_activity_to_friend_default_text);
		}

		String title = getResources().getString(R.string.share_me_text);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 设置对话框弹出方式
		oks.setDialogMode();
		// 是否直接分享（true则直接分享）
		oks.setSilent(false);
		// Points at ic_launcher.png in the app's files directory and is set before the customize
		// callback is created and the dialog is shown.
		sharePicturePath = getActivity().getFilesDir().getAbsolutePath()
				+ "/" + "ic_launcher.png";
		// 分享回调监听器
		oks.setShareContentCustomizeCallback(new ShareCustomizeCallback(this, shoppingUrl, title));
		oks.show(activity);
	}

	// ===========================================生命周期 start===========================================//
	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the header after returning from other screens; the
		// three loads are independent of each other.
		loadBalance();
		loadUserProfile(username);
		loadBackground(username);
	}
	// ===========================================生命周期 end===========================================//
}

/*
 * Stores each value as its own key in one private SharedPreferences file. Getters read that file
 * on every call. Many getters are aliases for one key; for example, getMemberName, getUserId and
 * getLoginAccount all read "user_name". String getters return null for a key never written, while
 * int and boolean getters fall back to fixed defaults.
 */
package com.torvano.benben.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 当前登录用户、店铺及设置信息, 保存在SharedPreferences "user_session" 中(重启后仍在).
 * 先调用init(Context)(应用启动时), 再用getInstance().
 */
public class UserSession {

	public static final String PREFS_NAME = "user_session";

	private static UserSession instance;
	/**
	 * Kept so that init can tell whether it is being called with a different context.
	 */
	private final Context appContext;
	private final SharedPreferences prefs;

	private UserSession(Context appContext) {
		this.appContext = appContext;
		prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	// 应用(上下文)变化时重新绑定
	public static synchronized void init(Context context) {
		// The application context is preferred so that the singleton does not hold on to an
		// Activity. A new instance is created only on the first call or when this context is a
		// different object.
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.appContext != app) {
			instance = new UserSession(app);
		}
	}

	public static synchronized UserSession getInstance() {
		if (instance == null) {
			throw new IllegalStateException("UserSession.init(Context) has not been called");
		}
		return instance;
	}

	private String get(String key) {
		// Missing keys give null, which getLocation relies on to report that no location has been
		// stored.
		return prefs.getString(key, null);
	}

	private void put(String key, String value) {
		// Each put opens its own editor and applies it, so several setters in a row are separate
		// asynchronous disk writes. Each write is visible to readers of the same preferences at
		// once.
		prefs.edit().putString(key, value).apply();
	}

	private void put(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	private void put(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}

	// 登录账号(会员名/手机号), null = 未登录
	public void setUserName(String userName) {
		put("user_name", userName);
	}

	public String getUserName() {
		return get("user_name");
	}

	public String getUsername() { return getUserName(); }

	public String getMemberName() { return getUserName(); }

	public String getLoginName() { return getUserName(); }

	public String getLoginAccount() { return getUserName(); }

	/**
	 * This returns the login account, not member_id, which is read with getMemberId.
	 */
	public String getUserId() { return getUserName(); }

	// 登录接口返回的key
	public void saveChatKey(String key) {
		// Stored under "key", the same entry that getKey, getMemberKey and getSessionToken return.
		put("key", key);
	}

	public String getKey() {
		return get("key");
	}

	public String getMemberKey() { return getKey(); }

	public String getSessionToken() { return getKey(); }

	public void setMemberId(String memberId) {
		put("member_id", memberId);
	}

	public String getMemberId() {
		return get("member_id");
	}

	public void setStoreId(String storeId) {
		put("store_id", storeId);
	}

	public String getStoreId() {
		return get("store_id");
	}

	// 1 = 店铺会员
	public void setIsStore(int isStore) {
		put("is_store", isStore);
	}

	public int getIsStore() {
		// Defaults to 0 when never set, so a user with no stored flag is treated as not being a
		// store member. getStoreType reads the same flag.
		return prefs.getInt("is_store", 0);
	}

	public int getStoreType() { return getIsStore(); }

	public void setNickname(String nickname) {
		put("nickname", nickname);
	}

	public String getNickname() {
		return get("nickname");
	}

	public void setAvatarUrl(String avatarUrl) {
		put("avatar_url", avatarUrl);
	}

	// 资料修改时间, 用作头像缓存的签名
	public void setProfileUpdateTime(long time) {
		prefs.edit().putLong("profile_update_time", time).apply();
	}

	public long getSignature() {
		// Returns 0 until setProfileUpdateTime has been called.
		return prefs.getLong("profile_update_time", 0L);
	}

	public void saveBalance(String balance) {
		put("balance", balance);
	}

	public String getBalance() {
		return get("balance");
	}

	public void setWithdrawTotal(String total) {
		put("withdraw_total", total);
	}

	public String getShareText() {
		return get("share_text");
	}

	// 是否开启邀请人设置
	public void setInviterSet(boolean inviterSet) {
		put("inviter_set", inviterSet);
	}

	public boolean canInvite() {
		return prefs.getBoolean("inviter_set", false);
	}

	public void setMottoes(String mottoes) {
		put("set_mottoes", mottoes);
	}

	public void setPlatform(String platform) {
		put("set_platform", platform);
	}

	public void setShop(String shop) {
		put("set_shop", shop);
	}

	public void setStorePhoneAdvBottom(String url) {
		put("store_phone_adv_bottom", url);
	}

	public void setStorePhoneAdvTop(String url) {
		put("store_phone_adv_top", url);
	}

	public void setLaunchScreenName(String name) {
		put("launch_screen_name", name);
	}

	public void setLaunchScreenUrl(String url) {
		put("launch_screen_url", url);
	}

	public String getLaunchScreenUrl() {
		return get("launch_screen_url");
	}

	public void setStoreAvatar(String storeAvatar) {
		put("store_avatar", storeAvatar);
	}

	// 店铺头像文件名
	public String getAvatarName() {
		// Reads the value written by setStoreAvatar; setAvatarUrl writes a separate key,
		// "avatar_url".
		return get("store_avatar");
	}

	public void setStoreBaseUser(String storeBaseUser) {
		put("store_base_user", storeBaseUser);
	}

	// 店铺的聊天用户名
	public String getShopUserId() {
		return get("store_base_user");
	}

	public void setStoreNo(String storeNo) {
		put("store_no", storeNo);
	}

	public void setStoreAreaInfo(String storeAreaInfo) {
		put("store_area_info", storeAreaInfo);
	}

	public void setStoreName(String storeName) {
		put("store_name", storeName);
	}

	public String getStoreName() {
		return get("store_name");
	}

	public String getRemark() { return getStoreName(); }

	public void setAccount(int account) {
		put("account", account);
	}

	// 店铺account标志, 1 = 开通群直播
	public int getLiveFlag() {
		return prefs.getInt("account", 0);
	}

	public String getExhibitName() {
		return get("exhibit_name");
	}

	public void setLongitude(String longitude) {
		put("longitude", longitude);
	}

	public String getLongitude() {
		return get("longitude");
	}

	public void setLatitude(String latitude) {
		put("latitude", latitude);
	}

	public String getLatitude() {
		return get("latitude");
	}

	// "经度,纬度", 未定位时为null
	public String getLocation() {
		String longitude = getLongitude();
		String latitude = getLatitude();
		// Both coordinates must be stored. Longitude "116.4" and latitude "39.9" give
		// "116.4,39.9".
		return longitude == null || latitude == null ? null : longitude + "," + latitude;
	}

	public void setNearbyEnabled(boolean enabled) {
		put("nearby_enabled", enabled);
	}

	public boolean isNearbyEnabled() {
		return prefs.getBoolean("nearby_enabled", false);
	}

	// 夺宝所选城市(即请求参数area), 未选时为""
	public void setCity(String city) {
		put("city", city);
	}

	public void saveCity(String city) { setCity(city); }

	public String getCity() {
		// This is the only string getter whose default is "" rather than null.
		return prefs.getString("city", "");
	}

	public String getArea() { return getCity(); }

	// 聊天设置, 默认开启
	public void setVibrateAndPlayToneEnabled(boolean enabled) {
		put("vibrate_and_play_tone", enabled);
	}

	public boolean isVibrateAndPlayToneEnabled() {
		// These chat switches default to true, so each reads as on until it is turned off.
		// Speaker, unread count and notification have only getters here.
		return prefs.getBoolean("vibrate_and_play_tone", true);
	}

	public void setPlayToneEnabled(boolean enabled) {
		put("play_tone", enabled);
	}

	public boolean isPlayToneEnabled() {
		return prefs.getBoolean("play_tone", true);
	}

	public void setVibrateEnabled(boolean enabled) {
		put("vibrate", enabled);
	}

	public boolean isVibrateEnabled() {
		return prefs.getBoolean("vibrate", true);
	}

	public boolean isSpeakerEnabled() {
		return prefs.getBoolean("speaker", true);
	}

	public boolean isUnreadNumberShown() {
		return prefs.getBoolean("unread_number_shown", true);
	}

	public boolean isNotificationEnabled() {
		return prefs.getBoolean("notification", true);
	}
}

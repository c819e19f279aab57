/*
 * Static helpers used across the app, most of them reached through several alias names that only
 * delegate. The core is send: it shows an optional dialog on the main thread and runs a 10-second
 * xUtils HTTP call. On completion it dismisses the dialog, ends the pull-to-refresh and posts the
 * body, or null on failure, to the caller's Handler under the caller's what. Other groups cover
 * text and number formatting, chat user names built from member name plus store id, request
 * signing, WebView cookies, session clearing, image urls and phone-location lookups in a local
 * database file.
 */
package com.torvano.benben.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.torvano.benben.image.ImagePagerActivity;
import com.torvano.benben.pulltorefresh.PullToRefreshBase;
import com.torvano.benben.utils.crypto.PasswordEncryptor;

import org.json.JSONObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 公共工具: 网络请求、提示、日志、格式化、聊天用户名、签名、cookie、号码归属地等.
 */
public class AppUtils {

	// 会员名是11位手机号, 聊天(环信)用户名 = 会员名 + 店铺id
	private static final int MEMBER_NAME_LENGTH = 11;
	/**
	 * Base of the friends-circle photo urls; getImageUrls appends the folder and the file name.
	 */
	private static final String FRIEND_PHOTO_URL = "http://www.app-server.example/data/upload/mobile/friendgroup/";
	/**
	 * Time of the last click seen by isFastClick, shared by all callers in the process.
	 */
	private static long lastClickTime;

	// ---------- 网络请求: 回复文本作为msg.obj(失败时为null)交给handler, what为调用方给的值 ----------

	private static void send(Context context, HttpMethod method, String url, RequestParams params, final int what,
			final Handler handler, final Dialog dialog, final PullToRefreshBase<?> refreshView) {
		// The dialog is skipped if it is already showing or if its context is a finishing
		// activity, since showing a dialog for a finishing activity's window can throw.
		if (dialog != null && !dialog.isShowing() && !(context instanceof Activity && ((Activity) context).isFinishing())) {
			// Dialogs must be shown on the main thread, so calls from other threads post the show
			// to the main looper.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				dialog.show();
			} else { // pull-to-refresh tasks send from a background thread
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						dialog.show();
					}
				});
			}
		}
		// A 10-second timeout in milliseconds; each request gets its own callback.
		new HttpUtils(10 * 1000).send(method, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				done(responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				log("request failed: " + msg);
				done(null);
			}

			// Both outcomes end here in the same order: dialog, then refresh view, then handler,
			// so the handler sees the UI already reset. A null handler simply drops the result.
			private void done(String result) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				if (refreshView != null) {
					refreshView.onRefreshComplete();
				}
				if (handler != null) {
					// Example: with what 3 and a JSON body, the handler receives a Message whose
					// what is 3 and whose obj is the body string; on failure obj is null.
					handler.obtainMessage(what, result).sendToTarget();
				}
			}
		});
	}

	/**
	 * GET with no params; the refresh-view overloads below all lead here, and those without a
	 * refresh view pass null.
	 */
	public static void sendRequest(Context context, PullToRefreshBase<?> refreshView, Handler handler, Dialog dialog, int what, String url) {
		send(context, HttpMethod.GET, url, null, what, handler, dialog, refreshView);
	}

	public static void sendRefreshRequest(Context context, PullToRefreshBase<?> refreshView, Handler handler, Dialog dialog, int what, String url) {
		sendRequest(context, refreshView, handler, dialog, what, url);
	}

	public static void requestData(Context context, PullToRefreshBase<?> refreshView, Handler handler, Dialog dialog, int what, String url) {
		sendRequest(context, refreshView, handler, dialog, what, url);
	}

	public static void requestRefreshData(Context context, PullToRefreshBase<?> refreshView, Handler handler, Dialog dialog, int what, String url) {
		sendRequest(context, refreshView, handler, dialog, what, url);
	}

	public static void loadData(Context context, PullToRefreshBase<?> refreshView, Handler handler, Dialog dialog, int what, String url) {
		sendRequest(context, refreshView, handler, dialog, what, url);
	}

	public static void sendGetRequest(Context context, Handler handler, Dialog dialog, int what, String url) {
		sendRequest(context, null, handler, dialog, what, url);
	}

	public static void sendRequest(Context context, Handler handler, Dialog dialog, int what, String url) {
		sendRequest(context, null, handler, dialog, what, url);
	}

	public static void requestData(Context context, Handler handler, Dialog dialog, int what, String url) {
		sendRequest(context, null, handler, dialog, what, url);
	}

	public static void request(Context context, Handler handler, Dialog dialog, int what, String url) {
		sendRequest(context, null, handler, dialog, what, url);
	}

	/**
	 * POST with the given params and no refresh view.
	 */
	public static void sendPostRequest(Context context, String url, RequestParams params, int what, Handler handler, Dialog dialog) {
		send(context, HttpMethod.POST, url, params, what, handler, dialog, null);
	}

	public static void postRequest(Context context, String url, RequestParams params, int what, Handler handler, Dialog dialog) {
		sendPostRequest(context, url, params, what, handler, dialog);
	}

	/**
	 * Although it shares the name sendRequest, this overload takes params and sends a POST, not a
	 * GET.
	 */
	public static void sendRequest(Context context, String url, RequestParams params, int what, Handler handler, Dialog dialog) {
		sendPostRequest(context, url, params, what, handler, dialog);
	}

	// ---------- cookie: 向set_cookie接口登记会员, 成功后把会员信息写入WebView的cookie ----------

	public static void setCookie(Context context, final String url, final String memberName, final String key,
			final String storeId, String deviceId) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", memberName);
		params.addBodyParameter("key", key);
		params.addBodyParameter("storeid", storeId);
		params.addBodyParameter("deviceid", deviceId);
		params.addBodyParameter("client", "android");
		// Cookies are set only when the request succeeds, whatever the body says; on failure
		// nothing is stored and the failure is only logged.
		new HttpUtils(10 * 1000).send(HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				CookieManager cookieManager = CookieManager.getInstance();
				// Each setCookie call adds one name=value pair for the url, with the values put in
				// as given.
				cookieManager.setCookie(url, "username=" + memberName);
				cookieManager.setCookie(url, "key=" + key);
				cookieManager.setCookie(url, "storeid=" + storeId);
				// flush saves the cookies to storage, so a WebView started later sees them.
				cookieManager.flush();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				log("set_cookie failed: " + msg);
			}
		});
	}

	public static void setChatCookie(Context context, String url, String memberName, String key, String storeId, String deviceId) {
		setCookie(context, url, memberName, key, storeId, deviceId);
	}

	public static void syncCookie(Context context, String url, String memberName, String key, String storeId, String deviceId) {
		setCookie(context, url, memberName, key, storeId, deviceId);
	}

	// ---------- 提示与日志 ----------

	public static void showToast(Context context, CharSequence text) {
		CommonUtils.showToast(context, text);
	}

	public static void showToast(CharSequence text, Context context) {
		showToast(context, text);
	}

	public static void toast(Context context, CharSequence text) {
		showToast(context, text);
	}

	public static void showPromptDialog(String message, Activity activity) {
		if (activity != null && !activity.isFinishing()) {
			// A single OK button with no listener just closes the dialog; nothing is shown for a
			// null or finishing activity.
			new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("确定", null).show();
		}
	}

	public static void log(String msg) {
		CommonUtils.log(msg);
	}

	public static void logDebug(String msg) {
		log(msg);
	}

	// ---------- 文本检查与处理: null、空白和"null"都算空 ----------

	public static boolean isNotEmpty(String s) {
		return CommonUtils.isNotEmpty(s);
	}

	public static boolean isValid(String s) {
		return isNotEmpty(s);
	}

	public static boolean hasText(String s) {
		return isNotEmpty(s);
	}

	public static boolean isNotBlank(String s) {
		return isNotEmpty(s);
	}

	public static boolean isValidText(String s) {
		return isNotEmpty(s);
	}

	public static boolean isEmpty(String s) {
		return !isNotEmpty(s);
	}

	// 空值显示为"", 其余去掉首尾空白
	public static String cleanText(String s) {
		return isNotEmpty(s) ? s.trim() : "";
	}

	public static String getDisplayText(String s) {
		return cleanText(s);
	}

	public static String safeString(String s) {
		return cleanText(s);
	}

	// 北京市 -> 北京, 与所选城市同一写法
	public static String formatCityName(String cityName) {
		String name = cleanText(cityName);
		// The name is trimmed first, and only one trailing 市 is removed; a null or "null" name
		// gives "".
		return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
	}

	public static String urlEncode(String s) {
		try {
			// null encodes as ""; URLEncoder turns spaces into +, as in form encoding.
			return s == null ? "" : URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this branch does not occur in practice.
			throw new IllegalStateException(e);
		}
	}

	public static String encode(String s) {
		return urlEncode(s);
	}

	public static String encodeParam(String s) {
		return urlEncode(s);
	}

	public static String encodeText(String s) {
		return urlEncode(s);
	}

	// 中国大陆手机号: 1开头11位
	public static boolean isPhoneNumber(String number) {
		// The number is trimmed first. Example: " 13912345678 " passes, while 12345678901 fails on
		// its second digit and a +86 form fails on the +.
		return number != null && number.trim().matches("1[3-9]\\d{9}");
	}

	public static boolean isMobileNumber(String number) {
		return isPhoneNumber(number);
	}

	// 1秒内的再次点击算重复点击
	public static synchronized boolean isFastClick() {
		long now = System.currentTimeMillis();
		// Every call updates the stored time, so a run of taps each less than a second apart keeps
		// counting as fast. The very first call compares against 0 and is never fast.
		boolean fast = now - lastClickTime < 1000;
		lastClickTime = now;
		return fast;
	}

	// ---------- 数字与时间格式化 ----------

	// 数量/金额的数字文本, 去掉多余的0: "50" -> "50", "12.50" -> "12.5"; 非数字为"0"
	public static String formatAmount(String amount) {
		try {
			// A null argument throws on trim and is caught like a parse error, giving "0".
			// Example: "1.200" gives "1.2", and "100" stays "100" because toPlainString avoids the
			// 1E+2 form.
			return new BigDecimal(amount.trim()).stripTrailingZeros().toPlainString();
		} catch (RuntimeException e) {
			return "0";
		}
	}

	// 金额保留两位小数: "12.5" -> "12.50"; 非数字为"0.00"
	public static String formatMoney(String money) {
		try {
			// HALF_UP rounds halves away from zero: "2.345" gives "2.35" and "-2.345" gives
			// "-2.35"; null or non-numeric text falls back to "0.00".
			return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
		} catch (RuntimeException e) {
			return "0.00";
		}
	}

	public static String formatBalance(String balance) {
		return formatMoney(balance);
	}

	// 秒级时间戳文本 -> 毫秒; 无法解析为0
	public static long parseTimestamp(String seconds) {
		try {
			// Decimal text such as "1.5" fails to parse and gives 0, and null is caught the same
			// way.
			return Long.parseLong(seconds.trim()) * 1000L;
		} catch (RuntimeException e) {
			return 0L;
		}
	}

	public static long parseTime(String seconds) {
		return parseTimestamp(seconds);
	}

	private static String format(String seconds, String pattern) {
		long millis = parseTimestamp(seconds);
		// Zero or negative times, parse failures included, give "" rather than the epoch date; the
		// format uses the device's default time zone.
		return millis <= 0 ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	// 秒级时间戳 -> "yyyy-MM-dd HH:mm:ss"; 无效为""
	public static String formatTime(String seconds) {
		return format(seconds, "yyyy-MM-dd HH:mm:ss");
	}

	public static String formatDateTime(String seconds) {
		return formatTime(seconds);
	}

	public static String formatDate(String seconds) {
		return format(seconds, "yyyy-MM-dd");
	}

	// 两个毫秒时间的差: 刚刚 / N分钟前 / N小时前 / N天前, 30天以上显示日期
	public static String formatElapsedTime(long time, long now) {
		if (time <= 0) {
			return "";
		}
		// Differences are floored to whole minutes, and a time after now counts as 0. Example: 90
		// minutes gives 1小时前, 2 days 5 hours gives 2天前, and 30 days or more gives the date of
		// time.
		long minutes = Math.max(0, now - time) / 60000L;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		} else if (minutes < 30 * 24 * 60) {
			return minutes / (24 * 60) + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
	}

	public static String getTimeDiff(long time, long now) {
		return formatElapsedTime(time, now);
	}

	// ---------- 聊天用户名 ----------

	// 会员名 + 店铺id(int或文本)
	public static String getChatUserName(String memberName, Object storeId) {
		// storeId is appended as its string form, so a null store id appends the text "null".
		// Example: 13912345678 with store id 5 gives 139123456785.
		return memberName == null ? null : memberName + storeId;
	}

	public static String getChatUsername(String memberName, Object storeId) {
		return getChatUserName(memberName, storeId);
	}

	public static String getChatUserId(String memberName, Object storeId) {
		return getChatUserName(memberName, storeId);
	}

	public static String toContactUserName(String memberName, Object storeId) {
		return getChatUserName(memberName, storeId);
	}

	public static String buildEaseUserName(String memberName, Object storeId) {
		return getChatUserName(memberName, storeId);
	}

	public static String buildUserName(String memberName, Object storeId) {
		return getChatUserName(memberName, storeId);
	}

	public static String buildChatUserId(String memberName, Object storeId) {
		return getChatUserName(memberName, storeId);
	}

	public static String toChatUserId(String memberName, Object storeId) {
		return getChatUserName(memberName, storeId);
	}

	public static String resolveChatUser(String memberName, Object storeId) {
		return getChatUserName(memberName, storeId);
	}

	// 聊天用户名 -> 会员名(前11位)
	public static String toMemberName(String chatUserName) {
		// Keeps the first MEMBER_NAME_LENGTH characters; null and names of that length or shorter
		// come back unchanged. Example: 139123456785 gives 13912345678.
		return chatUserName != null && chatUserName.length() > MEMBER_NAME_LENGTH
				? chatUserName.substring(0, MEMBER_NAME_LENGTH) : chatUserName;
	}

	public static String toUserName(String chatUserName) {
		return toMemberName(chatUserName);
	}

	public static String toUsername(String chatUserName) {
		return toMemberName(chatUserName);
	}

	public static String getDisplayName(String chatUserName) {
		return toMemberName(chatUserName);
	}

	// ---------- 登录/注册签名: encrypt = 加密因子(秒级时间), sign = MD5(按键排序的k=v&k=v + encrypt) ----------

	public static String generateEncrypt() {
		// Seconds since the epoch as decimal text; two calls within the same second give the same
		// factor.
		return String.valueOf(System.currentTimeMillis() / 1000L);
	}

	public static String getEncryptionFactor() {
		return generateEncrypt();
	}

	public static String getEncryptFactor() {
		return generateEncrypt();
	}

	public static String getSign(Map<String, String> params, String encrypt) {
		StringBuilder sb = new StringBuilder();
		// TreeMap sorts the keys in natural String order, so the same params sign the same way
		// whatever the input map's order, and a null key throws here. Example: {b=2, a=1} with
		// encrypt 170 builds a=1&b=2170.
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue());
		}
		// The factor is appended with no separator before hashing through PasswordEncryptor; an
		// empty map hashes only the factor.
		return PasswordEncryptor.encrypt(sb.append(encrypt).toString());
	}

	public static String sign(Map<String, String> params, String encrypt) {
		return getSign(params, encrypt);
	}

	// 夺宝下单的_sign: JSON数据的Base64(应用中没有RSA公钥)
	public static String sign(String json) {
		// The UTF-8 bytes are Base64-encoded with NO_WRAP, so the value has no line breaks.
		return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	// 支付宝订单信息: datas的每一项写成 key="value", 用&连接; datas为空时为""
	public static String buildPayInfo(JSONObject datas) {
		StringBuilder sb = new StringBuilder();
		for (Iterator<String> keys = datas.keys(); keys.hasNext();) {
			String key = keys.next();
			if (sb.length() > 0) {
				sb.append('&');
			}
			// Keys follow the JSONObject's iteration order, and values come from optString and are
			// put between quotes as they are. Example: {a:1} gives a="1".
			sb.append(key).append("=\"").append(datas.optString(key)).append('"');
		}
		return sb.toString();
	}

	// ---------- 设备与用户 ----------

	public static boolean isNetworkAvailable(Context context) {
		return CommonUtils.isNetworkAvailable(context);
	}

	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	public static String getDeviceId(Context context) {
		return DeviceIdUtils.getDeviceId(context);
	}

	// set_cookie的最后一项(设备标识)
	public static String getChannel(Context context) {
		return getDeviceId(context);
	}

	public static String getSessionKey(Context context) {
		return getDeviceId(context);
	}

	// "经度,纬度", 未定位时为null
	public static String getLocation(Context context) {
		return UserSession.getInstance().getLocation();
	}

	@SuppressWarnings("deprecation")
	public static int getVersionCode(Context context) {
		try {
			// Returns 0 when the package cannot be found.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	// 退出登录: 清除会话中的登录信息和WebView的cookie
	public static void clearUserInfo(Context context) {
		UserSession session = UserSession.getInstance();
		// The fields are reset one by one on the shared session; the store flag is set to 0 rather
		// than null.
		session.setUserName(null);
		session.saveChatKey(null);
		session.setMemberId(null);
		session.setStoreId(null);
		session.setIsStore(0);
		session.setNickname(null);
		session.setAvatarUrl(null);
		session.saveBalance(null);
		// removeAllCookies runs asynchronously, and the null callback means the call does not wait
		// for it to finish.
		CookieManager.getInstance().removeAllCookies(null);
	}

	public static void clearUserData(Context context) {
		clearUserInfo(context);
	}

	// ---------- 界面 ----------

	public static int dp2px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel for positive values. Example:
		// 3 dp at density 1.5 is 4.5, plus 0.5 is 5 px.
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics()) + 0.5f);
	}

	public static int dipToPx(Context context, float dp) {
		return dp2px(context, dp);
	}

	public static int getStatusBarHeight(Activity activity) {
		// Looks up the platform's status_bar_height dimension by name; returns 0 if it is not
		// present.
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}

	public static void hideSoftInput(Activity activity) {
		// setupWindow runs on every call, whether or not a view has focus.
		setupWindow(activity);
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	// 朋友圈图片: photos为逗号分隔的文件名, 存放在folder(动态/会员id)目录下
	public static String[] getImageUrls(String photos, String folder) {
		List<String> urls = new ArrayList<String>();
		// Empty pieces between commas are skipped and names are trimmed. Example: "a.jpg, ,b.jpg"
		// with folder 12 gives two urls ending in 12/a.jpg and 12/b.jpg; empty photos gives an
		// empty array.
		if (isNotEmpty(photos)) {
			for (String name : photos.split(",")) {
				if (isNotEmpty(name)) {
					urls.add(FRIEND_PHOTO_URL + folder + "/" + name.trim());
				}
			}
		}
		return urls.toArray(new String[0]);
	}

	public static String[] buildImageUrls(String photos, String folder) {
		return getImageUrls(photos, folder);
	}

	// 打开大图浏览, index为初始显示的图片
	public static void showImages(Context context, int index, String[] urls) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", index);
		// Only a context that is not an activity needs the new-task flag to start an activity.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	// ---------- 图片加载器(UIL)初始化, 已初始化时不变 ----------

	public static void setImageLoader(Context context, ImageLoader imageLoader) {
		// Initialises only once, with the default configuration built on the application context,
		// so the loader does not hold on to an activity.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	// UIL的ImageLoader, 同一个单例
	public static void initImageLoader(Context context, ImageLoader imageLoader) {
		setImageLoader(context, ImageLoader.getInstance());
	}

	public static void initCache(Context context) {
		initImageLoader(context, ImageLoader.getInstance());
	}

	public static void initActivity(Context context) {
		initCache(context);
	}

	public static void initAppContext(Context context) {
		initCache(context);
	}

	public static void setupActivity(Context context) {
		initCache(context);
	}

	public static void setupWindow(Activity activity) {
		CommonUtils.setupWindow(activity);
	}

	public static void initStatusBar(Context context) {
		initCache(context);
	}

	// ---------- 号码归属地: SplashActivity复制到files目录的address.db ----------

	// 手机号按前7位查mobile_prefix
	public static String lookupLocation(Context context, String number) {
		// All non-digits are removed first, and a 13-digit number with a leading 86 loses it.
		// Example: "+86 139-1234-5678" becomes 13912345678 and is looked up by 1391234.
		String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
		if (digits.length() == 13 && digits.startsWith("86")) {
			digits = digits.substring(2);
		}
		// Anything shorter than 7 digits, or not starting with 1, returns "" without opening the
		// database.
		if (digits.length() < 7 || !digits.startsWith("1")) {
			return "";
		}
		return queryAddress(context, "SELECT location FROM mobile_prefix WHERE prefix = ?", digits.substring(0, 7));
	}

	// 固话按区号(先4位后3位, 如0571, 010)查area_code
	public static String lookupAreaCode(Context context, String number) {
		String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
		// Example: 0571-8888 8888 queries the codes 0571 and 057, and the longer match wins
		// through ORDER BY length DESC; 010 numbers match on 010.
		if (digits.length() < 3 || !digits.startsWith("0")) {
			return "";
		}
		return queryAddress(context, "SELECT location FROM area_code WHERE code IN (?, ?) ORDER BY length(code) DESC LIMIT 1",
				digits.substring(0, Math.min(4, digits.length())), digits.substring(0, 3));
	}

	// 查不到或数据库不可用时为""
	private static String queryAddress(Context context, String sql, String... args) {
		// Every lookup returns "" until address.db exists in the files directory.
		File file = new File(context.getFilesDir(), "address.db");
		if (!file.exists()) {
			return "";
		}
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			// The database is opened read-only for each query and closed in finally, so no
			// connection outlives the call; SQLite errors such as a missing table are logged and
			// give "".
			db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
			cursor = db.rawQuery(sql, args);
			return cursor.moveToFirst() ? cleanText(cursor.getString(0)) : "";
		} catch (SQLiteException e) {
			log("address.db: " + e.getMessage());
			return "";
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}
}

/*
 * Created once per process. onCreate stores the singleton, registers for activity lifecycle
 * callbacks, then sets up the image loader and BenBenHelper. Callers fill the activity list
 * through addActivity, and it is emptied by destroy callbacks or by exitApp, all under the
 * instance lock. Every store id getter except getMemberStoreId returns the same constant. The
 * contacts cache is one shared, mutable list handed out by reference.
 */
package com.torvano.benben.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvano.benben.BenBenHelper;
import com.torvano.benben.domain.SortModel;
import com.torvano.benben.search.InviteMessageDao;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口: 单例、打开的Activity列表、店铺id、图片加载器和聊天初始化. onCreate中不发起网络请求.
 */
public class BenBenApplication extends Application implements Application.ActivityLifecycleCallbacks {

	// 本应用所属店铺的id(充值卡接口中写死的"39"), 登录前后都用它
	private static final int STORE_ID = 39;

	/**
	 * Set in onCreate; getInstance returns null before that runs.
	 */
	private static BenBenApplication instance;

	// 当前用户昵称, 登录聊天后设为环信昵称
	public static String nickname = "";

	private final List<Activity> activities = new ArrayList<Activity>();
	// 通讯录联系人缓存
	private final List<SortModel> contacts = new ArrayList<SortModel>();

	public static BenBenApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		registerActivityLifecycleCallbacks(this);
		AppUtils.setImageLoader(this, ImageLoader.getInstance());
		BenBenHelper.getInstance().init2(this);
	}

	// ---------- 打开的Activity: 销毁时移出, 退出时全部关闭 ----------

	public synchronized void addActivity(Activity activity) {
		// A repeat add is ignored, so each activity is listed once however often it registers.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void registerActivity(Activity activity) {
		addActivity(activity);
	}

	public synchronized void exitApp() {
		// The loop runs over a copy, so removals from the list during the loop cannot disturb the
		// iteration.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// The list is cleared at once. Destroy callbacks that arrive later find nothing to remove.
		activities.clear();
	}

	@Override
	public synchronized void onActivityDestroyed(Activity activity) {
		activities.remove(activity);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	// ---------- 店铺id: 都是本应用的店铺, 只有getMemberStoreId是登录会员自己的店铺 ----------

	public int getStoreId() {
		return STORE_ID;
	}

	public int getLocalStoreId() {
		return getStoreId();
	}

	public int getChatStoreId() {
		return getStoreId();
	}

	public int getShopStoreId() {
		return getStoreId();
	}

	public int getDefaultStoreId() {
		return getStoreId();
	}

	public int getShopId() {
		return getStoreId();
	}

	public int getSecondaryStoreId() {
		return getStoreId();
	}

	public int getAppId() {
		return getStoreId();
	}

	// 聊天用户名中的店铺id(LoginChatCallback中的userId同样是店铺id)
	public int getCurrentUserId() {
		return getChatStoreId();
	}

	// 登录接口返回的会员店铺id, 未登录时为本应用店铺
	public int getMemberStoreId() {
		try {
			// Example: a session store id of "12" gives 12. A null or non-numeric id throws
			// NumberFormatException and falls back to the app's own store.
			return Integer.parseInt(UserSession.getInstance().getStoreId());
		} catch (NumberFormatException e) {
			return getStoreId();
		}
	}

	// ---------- 当前用户 ----------

	public String getUserName() {
		return UserSession.getInstance().getUserName();
	}

	// 新朋友(好友申请)未读数
	public int getUnreadCount() {
		// Each call opens a new InviteMessageDao and counts unread messages from its store.
		return new InviteMessageDao(this).getUnreadMessagesCount();
	}

	// ---------- 通讯录缓存 ----------

	public List<SortModel> getContacts() {
		// This is the same list object getCache returns, so clearCache empties it for both.
		return contacts;
	}

	public List<SortModel> getCache() {
		return contacts;
	}

	public void clearCache() {
		contacts.clear();
	}
}

package com.easemob.easeui.controller;

import android.app.Activity;
import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.model.EaseNotifier;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for EaseUI 2.x EaseUI: the UI kit's entry point, the app's providers and the visible activities. */
public class EaseUI {
	private static EaseUI instance;
	private Context appContext;
	private EaseUserProfileProvider userProvider;
	private EaseSettingsProvider settingsProvider;
	private final EaseNotifier notifier = new EaseNotifier();
	private final List<Activity> activityList = new ArrayList<Activity>();

	public static synchronized EaseUI getInstance() {
		if (instance == null) {
			instance = new EaseUI();
		}
		return instance;
	}

	/** Returns true the first time only. */
	public synchronized boolean init(Context context) {
		if (appContext != null) {
			return false;
		}
		// Unlike EaseUI, whose init also starts the chat SDK and installs a default settings
		// provider, this stub only keeps the context and readies the notifier. The settings
		// provider stays null until the app sets one.
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		notifier.init(appContext);
		return true;
	}

	public void setUserProfileProvider(EaseUserProfileProvider provider) {
		userProvider = provider;
	}

	public EaseUserProfileProvider getUserProfileProvider() {
		return userProvider;
	}

	public void setSettingsProvider(EaseSettingsProvider provider) {
		settingsProvider = provider;
	}

	public EaseSettingsProvider getSettingsProvider() {
		return settingsProvider;
	}

	public EaseNotifier getNotifier() {
		return notifier;
	}

	public synchronized void pushActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(0, activity);
		}
	}

	public synchronized void popActivity(Activity activity) {
		activityList.remove(activity);
	}

	/** Whether any of the app's activities is on screen. */
	public synchronized boolean hasForegroundActivies() {
		return !activityList.isEmpty();
	}

	public interface EaseUserProfileProvider {
		EaseUser getUser(String username);
	}

	public interface EaseSettingsProvider {
		boolean isMsgNotifyAllowed(EMMessage message);

		boolean isMsgSoundAllowed(EMMessage message);

		boolean isMsgVibrateAllowed(EMMessage message);

		boolean isSpeakerOpened();
	}
}

package com.easemob.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.utils.EaseCommonUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Stand-in for EaseUI 2.x EaseNotifier: status bar notification, vibration and tone for new messages. */
public class EaseNotifier {
	private static final int NOTIFY_ID = 341;
	private static final String CHANNEL_ID = "ease_messages";
	private Context context;
	private EaseNotificationInfoProvider infoProvider;
	private long lastToneTime;

	public void init(Context context) {
		this.context = context;
	}

	public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
		infoProvider = provider;
	}

	/**
	 * Unlike EaseUI, which shows the status bar notification only while the app is in the
	 * background and otherwise just vibrates and plays the tone, this stub always sends it when
	 * notifying is allowed, in the foreground or not. onNewMesg does the same.
	 */
	public void onNewMsg(EMMessage message) {
		if (notifyAllowed(message)) {
			sendNotification(message, 1, 1);
			viberateAndPlayTone(message);
		}
	}

	public void onNewMesg(List<EMMessage> messages) {
		if (messages == null || messages.isEmpty()) {
			return;
		}
		EMMessage last = messages.get(messages.size() - 1);
		if (notifyAllowed(last)) {
			Set<String> senders = new HashSet<String>();
			for (EMMessage m : messages) {
				senders.add(m.getFrom());
			}
			sendNotification(last, senders.size(), messages.size());
			viberateAndPlayTone(last);
		}
	}

	/** Removes the notification (an app screen came to the front). */
	public void reset() {
		if (context != null) {
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFY_ID);
		}
	}

	/** Vibrates and plays the notification tone as the settings allow, at most once a second. */
	public void viberateAndPlayTone(EMMessage message) {
		EaseUI.EaseSettingsProvider settings = EaseUI.getInstance().getSettingsProvider();
		if (context == null || System.currentTimeMillis() - lastToneTime < 1000
				|| (settings != null && !settings.isMsgNotifyAllowed(message))) {
			return;
		}
		lastToneTime = System.currentTimeMillis();
		if (settings == null || settings.isMsgVibrateAllowed(message)) {
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null) {
				vibrator.vibrate(new long[] { 0, 180, 80, 120 }, -1);
			}
		}
		if (settings == null || settings.isMsgSoundAllowed(message)) {
			Ringtone tone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			if (tone != null) {
				tone.play();
			}
		}
	}

	private boolean notifyAllowed(EMMessage message) {
		EaseUI.EaseSettingsProvider settings = EaseUI.getInstance().getSettingsProvider();
		return context != null && (settings == null || settings.isMsgNotifyAllowed(message));
	}

	private void sendNotification(EMMessage message, int fromUsersNum, int messageNum) {
		EaseNotificationInfoProvider p = infoProvider;
		String ticker = p == null ? null : p.getDisplayedText(message);
		if (ticker == null) {
			ticker = message.getFrom() + ": " + EaseCommonUtils.getMessageDigest(message, context);
		}
		String title = p == null ? null : p.getTitle(message);
		if (title == null) {
			title = context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
		}
		String text = p == null ? null : p.getLatestText(message, fromUsersNum, messageNum);
		if (text == null) {
			text = messageNum > 1 ? fromUsersNum + "个联系人发来" + messageNum + "条消息" : ticker;
		}
		int icon = p == null ? 0 : p.getSmallIcon(message);
		if (icon == 0) {
			icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
		}
		Intent intent = p == null ? null : p.getLaunchIntent(message);
		if (intent == null) {
			intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(icon).setContentTitle(title).setContentText(text).setTicker(ticker)
				.setWhen(System.currentTimeMillis()).setAutoCancel(true);
		if (intent != null) {
			builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		manager.notify(NOTIFY_ID, builder.build());
	}

	public interface EaseNotificationInfoProvider {
		String getDisplayedText(EMMessage message);

		String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

		String getTitle(EMMessage message);

		int getSmallIcon(EMMessage message);

		Intent getLaunchIntent(EMMessage message);
	}
}

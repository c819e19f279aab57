/*
 * Common base for the app's activities. onCreate removes the title bar, stores the instance in the
 * static currentActivity, runs xUtils view injection (which applies each subclass's @ContentView
 * layout and @ViewInject fields), reads the device id and, on KitKat and later, makes the status
 * bar translucent and tints it. onResume stores the instance again, so currentActivity follows
 * whichever screen was last resumed. The static helpers send uncached GET and POST requests
 * through a new HttpUtils each time.
 */
package com.torvano.benben.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.easemob.easeui.ui.EaseBaseActivity;
import com.torvano.benben.R;
import com.torvano.benben.utils.DeviceIdUtils;
import com.torvano.benben.utils.DeviceUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.Serializable;

@SuppressLint("InlinedApi")
public class BaseActivity extends EaseBaseActivity implements Serializable {
	/**
	 * Static and shared by all subclasses; it is overwritten in onCreate and onResume, so it
	 * points to the most recently created or resumed activity.
	 */
	public static Activity currentActivity;
	public String deviceId;
	private SystemBarTintManager statusBarManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any content view is set; ViewUtils.inject, which sets the @ContentView
		// layout, runs after it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentActivity = this;
		ViewUtils.inject(currentActivity);
		deviceId = DeviceIdUtils.getDeviceId((Context) currentActivity);
		initStatusBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		currentActivity = this;
	}

	@SuppressLint("ResourceAsColor")
	private void initStatusBar() {
		// status bar tint
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// 创建状态栏的管理实例
			statusBarManager = new SystemBarTintManager(this);
			// 激活状态栏设置
			statusBarManager.setStatusBarTintEnabled(true);
			// 激活导航栏设置
			statusBarManager.setNavigationBarTintEnabled(true);

			// When DeviceUtils.shouldSkipStatusBarTint returns true, the bar stays translucent and
			// gets no colour resource.
			if (!DeviceUtils.shouldSkipStatusBarTint()) {
				// 设置一个颜色给系统栏
				statusBarManager.setStatusBarTintResource(R.color.statuscolor);
			}
		}
	}

	/**
	 * Alpha 0 makes the tint invisible. Below KitKat the manager is never created, so this does
	 * nothing.
	 */
	public void resetStatusBarTint() {
		if (statusBarManager != null)
			statusBarManager.setStatusBarAlpha(0.0F);
	}

	/**
	 * Sends no parameters, and a cache expiry of 0 keeps the response from being served out of the
	 * cache.
	 */
	public static void sendGetRequest(String url, RequestCallBack<String> callback) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0);
		RequestParams params = new RequestParams();
		httpUtils.send(HttpMethod.GET, url, params, callback);
	}

	/**
	 * The caller gets no result; the response goes to a fresh EmptyRequestCallback.
	 */
	public static void sendPostRequest(String url, RequestParams params) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpMethod.POST, url, params, new EmptyRequestCallback());
	}

}

/*
 * Shows a full-screen splash that fades in over a default or cached launch image, then prepares
 * local data and starts background work. The background is the default drawable unless a logged-in
 * account has a cached launch image whose bitmap actually loads. Two asset databases are copied
 * into the app's files directory on first run, and three asynchronous GET requests carrying the
 * store id fetch launch-screen, app-setting and advert data for the callbacks. Navigation away is
 * not done here: onStart hands that to a SplashNavigationRunnable on a new thread, so it runs each
 * time the activity becomes visible.
 */
package com.torvano.benben.activity;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.BitmapUtils2;
import com.torvano.benben.utils.UserSession;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 启动闪屏页(Activity) 功能描述 <br/>
 */
public class SplashActivity extends Activity {
	/**
	 * Login account read from the session; null means no one is logged in and forces the default
	 * image.
	 */
	String memberName;
	UserSession userSession;
	/**
	 * Locator of the cached launch image, used only when an account is logged in.
	 */
	String cachedLaunchScreenUrl;
	String launchScreenName;
	/**
	 * Store id from the application; it is appended to every request URL, so it must be set before
	 * the loaders run.
	 */
	private int storeId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, because window features cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		
		setContentView(R.layout.activity_welcome);
		BenBenApplication.getInstance().addActivity(this);
		// 在调用SDK其它接口前调用，加载SDK对应的配置信息
		ShareSDK.initSDK(this);
	
		RelativeLayout root = (RelativeLayout) findViewById(R.id.splash_root);
		userSession = UserSession.getInstance();
		
		memberName = userSession.getLoginAccount();
		cachedLaunchScreenUrl = userSession.getLaunchScreenUrl();
		// Three cases end on the default drawable: no login, no cached locator, or a locator whose
		// bitmap fails to load. Only a logged-in account with a loadable cached bitmap gets a
		// custom background.
		if (memberName == null) // 没有登录，显示默认欢迎页
		{
			root.setBackgroundDrawable(getResources().getDrawable(R.drawable.splash_default));
		} else // 已登录
		{
			if (cachedLaunchScreenUrl != null) // 设置了缓存图片路径
			{
				Bitmap bitmap = BitmapUtils2.loadBitmap(this, cachedLaunchScreenUrl);
				if (bitmap != null) {
					root.setBackgroundDrawable(new BitmapDrawable(bitmap));
				} else // 不存在缓存图片
				{
					root.setBackgroundDrawable(getResources().getDrawable(R.drawable.splash_default));
				}
			} else // 当前会员没设置开屏图
			{
				root.setBackgroundDrawable(getResources().getDrawable(R.drawable.splash_default));
			}
		}
	
		// The root fades from 30% to full opacity over 1500 ms, so it is never fully invisible at
		// the start.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1f);
		alphaAnimation.setDuration(1500);
		root.startAnimation(alphaAnimation);
		
		copyAddressDb();// 拷贝地址数据库至安卓系统内置目录
		copyMainDb();// 拷贝系统数据库至安卓系统内置目录
		// Read here, after the copies and before the three requests, because each request URL
		// embeds it.
		storeId = BenBenApplication.getInstance().getStoreId();
		loadLaunchScreen();// 获取启动屏/欢迎页配置
		loadAppSetting();// 加载app配置信息
		loadAdvert();// 尝试获取APP内置广告
	}

	/** 获取APP内置广告 */
	private void loadAdvert() {
		if (AppUtils.isNetworkAvailable(SplashActivity.this)) {
			// The 10000 ms passed to HttpUtils is the request timeout; all requests in this class
			// use the same value.
			HttpUtils httpUtils = new HttpUtils(10000);
			String url = "http://www.shopapp.example/phoneapi/index.php?act=store_setting&op=get_phone_adv&store_id=" + storeId;
			httpUtils.send(HttpMethod.GET, url, new SplashConfigCallback(this));
		}
	}

	/**
	 * Unlike the launch-screen and advert loaders, this sends without checking connectivity first,
	 * so its callback also receives the offline failure.
	 */
	private void loadAppSetting() {
		HttpUtils httpUtils = new HttpUtils(10000);
		String url = "http://www.shopapp.example/phoneapi/index.php?act=system_setting&op=get_app_setting&store_id=" + storeId;
		httpUtils.send(HttpMethod.GET, url, new SplashSettingsCallback(this));
	}

	/** 获取启动屏/欢迎页 */
	private void loadLaunchScreen() {
		// When offline no request is made and only a toast is shown.
		if (AppUtils.isNetworkAvailable(SplashActivity.this)) {
			HttpUtils httpUtils = new HttpUtils(10000);
			String url = "http://www.shopapp.example/mobile/index.php?act=api_launch_screen&op=get_launch_screen&storeid=" + storeId;
			httpUtils.send(HttpMethod.GET, url, new LaunchScreenCallback(this));
		}
		else
			AppUtils.showToast(SplashActivity.this, "当前网络不可用,请检查网络!");
	}

	private void copyAddressDb() {
		AssetManager assetManager = getAssets();// 获得assets资源路径
		try {
			InputStream is = assetManager.open("address.db");// 找到相关数据
			File f = getFilesDir();// 拿到数据库存放路径(系统内置目录)
			File file = new File(f, "address.db");// 将这个地址指向到address数据库
			// Copies only when the target is absent or zero bytes, so an existing non-empty copy
			// is kept across launches. A zero-length file left by an interrupted copy is
			// overwritten on the next start.
			if (!file.exists() || file.length() <= 0) {// 如果address不存在,就创建一个
				FileOutputStream fos = new FileOutputStream(file);
				// 创建输出流写入res
				byte[] buffer = new byte[512];
				int cnt = 0;
				// read returns -1 at end of stream; each pass writes only the cnt bytes actually
				// read, so a short final chunk (for example 200 of 512) is not padded.
				while ((cnt = is.read(buffer)) != -1)// 读入的数据
				{
					fos.write(buffer, 0, cnt);// 写入
				}

				is.close();
				fos.flush();
				fos.close();
			}
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	private void copyMainDb() {
		AssetManager assetManager = getAssets();// 获得assets资源路径
		try {
			InputStream is = assetManager.open("main.db");// 找到相关数据
			File f = getFilesDir();// 拿到数据库存放路径(系统内置目录)
			File file = new File(f, "main.db");// 将这个地址指向到main数据库
			// Same rule as the address database: copy only when the file is missing or empty.
			if (!file.exists() || file.length() <= 0) { // 如果main不存在,就创建一个
				FileOutputStream fos = new FileOutputStream(file);
				// 创建输出流写入res
				byte[] buffer = new byte[512];
				int cnt = 0;
				while ((cnt = is.read(buffer)) != -1) {
					fos.write(buffer, 0, cnt);// 写入
				}

				is.close();
				fos.flush();
				fos.close();
			}
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new thread is started on every onStart, including when the activity returns from the
		// background.
		Thread splashHandler = new Thread(new SplashNavigationRunnable(this));
		splashHandler.start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// JPush onResume and onPause are paired with the activity's own lifecycle calls.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

}

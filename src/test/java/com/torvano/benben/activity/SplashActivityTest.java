package com.torvano.benben.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.torvano.benben.AppStart;
import com.torvano.benben.R;
import com.torvano.benben.utils.BitmapUtils2;
import com.torvano.benben.utils.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		File data = folder.getRoot();
		new File(data, "mobile/api_launch_screen").mkdirs();
		Files.write(new File(data, "mobile/api_launch_screen/get_launch_screen.json").toPath(),
				"{\"result\":\"ok\",\"datas\":{\"launch_screen\":\"\"}}".getBytes("UTF-8"));
		server = BackendServer.start(data);
		UserSession.init(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void nobodyLoggedIn_splashAsksItsSettingsAndEndsOnLogin() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = AppStart.next(splash, 6000);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		assertTrue(login.findViewById(R.id.btn_login).isShown());
		List<String> urls = new ArrayList<String>();
		for (BackendServer.Request r : server.requests()) urls.add(r.url);
		assertTrue(urls.toString(), urls.toString().contains("op=get_launch_screen"));
		assertTrue(urls.toString(), urls.toString().contains("op=get_app_setting"));
		assertTrue(urls.toString(), urls.toString().contains("op=get_phone_adv"));
		assertTrue(new File(splash.getFilesDir(), "address.db").length() > 0);
	}

	@Test
	public void loggedInWithCachedLaunchImage_splashShowsIt() throws Exception {
		String url = "http://www.shopapp.example/data/upload/mobile/launch/l.png";
		UserSession.getInstance().setUserName("13800000000");
		UserSession.getInstance().setLaunchScreenUrl(url);
		byte[] png = Files.readAllBytes(new File("stubs/backend-sample/data/upload/mobile/launch/launch_1.png").toPath());
		BitmapUtils2.saveImage(RuntimeEnvironment.getApplication(), png, url);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Drawable background = splash.findViewById(R.id.splash_root).getBackground();
		assertTrue(background instanceof BitmapDrawable);
		assertEquals(48, ((BitmapDrawable) background).getBitmap().getWidth());
	}
}

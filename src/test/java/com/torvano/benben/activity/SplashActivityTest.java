/*
 * Checks SplashActivity for a member who is not logged in and for one who is. setUp scripts an
 * empty launch screen and a fresh session. The tests then follow the splash to its next screen,
 * check which setting requests it made and that the address database was written, and check how
 * the launch image is named and shown from cache.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
import com.torvano.benben.utils.BitmapUtils2;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static com.torvano.benben.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	@Rule
	public TestBackend backend = new TestBackend();

	@Before
	public void setUp() throws Exception {
		answer("mobile/api_launch_screen/get_launch_screen", "{\"result\":\"ok\",\"datas\":{\"launch_screen\":\"\"}}");
		session();
	}

	@Test
	public void nobodyLoggedIn_splashAsksItsSettingsAndEndsOnLogin() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = next(splash, null, 6000, 100);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		assertTrue(login.findViewById(R.id.btn_login).isShown());
		// The list of requested URLs is also the failure message, so a missing request shows what
		// was sent instead.
		assertTrue(urls(), urls().contains("op=get_launch_screen"));
		assertTrue(urls(), urls().contains("op=get_app_setting"));
		assertTrue(urls(), urls().contains("op=get_phone_adv"));
		// The splash writes address.db into the files directory, so a non-empty file proves that
		// step ran.
		assertTrue(new File(splash.getFilesDir(), "address.db").length() > 0);
	}

	@Test
	public void launchImageWithoutExtension_isNamed_andTheSplashGoesOn() throws Exception {
		// This image URL's last path segment has no extension, unlike the .png URL below.
		answer("mobile/api_launch_screen/get_launch_screen", "{\"result\":\"ok\",\"datas\":{\"launch_screen\":"
				+ "\"http://www.shopapp.example/data/upload/mobile/launch/l2\"}}");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = next(splash, null, 6000, 100);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// The name is the bare last segment "l2", and the splash still goes on to login.
		assertEquals("l2", splash.launchScreenName);
	}

	@Test
	public void loggedInWithCachedLaunchImage_splashShowsIt() throws Exception {
		String url = "http://www.shopapp.example/data/upload/mobile/launch/l.png";
		// Logging in stores the launch URL in the session, which is where the splash looks it up.
		login("13800000000").setLaunchScreenUrl(url);
		// Saved under its URL, so the splash finds the image in cache without a request.
		BitmapUtils2.saveImage(RuntimeEnvironment.getApplication(), png(), url);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Drawable background = splash.findViewById(R.id.splash_root).getBackground();
		assertTrue(background instanceof BitmapDrawable);
		// The width is that of the image png() returns, which shows that this cached bitmap became
		// the background.
		assertEquals(48, ((BitmapDrawable) background).getBitmap().getWidth());
	}
}

package com.torvano.benben.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.activity.AboutActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static com.torvano.benben.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the About screen (from the me tab) with its motto, and its update check; no newer version, failed replies. */
@RunWith(RobolectricTestRunner.class)
public class AboutUpdateTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private BackendServer server;

	@Before
	public void setUp() {
		UserSession.init(RuntimeEnvironment.getApplication());
		UserSession.getInstance().setUserName("13800000007");
		server = BackendServer.start(folder.getRoot());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private AboutActivity openAbout() {
		Intent open = fromMeMenu(8);
		assertEquals(AboutActivity.class.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(AboutActivity.class, open).setup().get();
	}

	@Test
	public void about_showsVersionAndMotto_andANewerVersionOffersItsDownload() throws Exception {
		put(folder.getRoot(), "phoneapi/system_setting/get_app_setting", "{\"result\":\"ok\",\"datas\":{\"set_mottoes\":\"奔奔, 生活更简单\"}}");
		put(folder.getRoot(), "mobile/api_upgrade/isnew_versions", "{\"result\":\"ok\",\"datas\":{\"versioncode\":\"2\","
				+ "\"versionpath\":\"http://www.shop.example/app/benben-2.apk\"}}");
		AboutActivity about = openAbout();
		Dialog loading = ShadowDialog.getLatestDialog();
		TextView motto = (TextView) about.findViewById(R.id.about_kouhao);
		until("the motto", () -> "奔奔, 生活更简单".equals(motto.getText().toString()));
		assertEquals("http://www.shopapp.example/phoneapi/index.php?act=system_setting&op=get_app_setting&store_id=39",
				request(server, "op=get_app_setting").url);
		assertEquals("V1.0", ((TextView) about.findViewById(R.id.about_version_number)).getText().toString());

		about.findViewById(R.id.click2checkUpdate).performClick();
		until("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != loading);
		assertEquals("http://www.shop.example/mobile/index.php?act=api_upgrade&op=isnew_versions&client=android&storeid=39",
				request(server, "op=isnew_versions").url);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://www.shop.example/app/benben-2.apk", download.getDataString());
	}

	@Test
	public void failedReplies_showBusy_andTheSameVersionOffersNothing() throws Exception {
		AboutActivity about = openAbout();
		Dialog loading = ShadowDialog.getLatestDialog();
		until("the about reply", () -> !loading.isShowing());
		assertEquals("服务器繁忙,请稍候再试", toast());
		about.findViewById(R.id.click2checkUpdate).performClick();
		until("the update error", () -> "服务器繁忙,请稍后再试".equals(toast()));

		put(folder.getRoot(), "mobile/api_upgrade/isnew_versions", "{\"result\":\"ok\",\"datas\":{\"versioncode\":\"1\",\"versionpath\":\"x.apk\"}}");
		about.findViewById(R.id.click2checkUpdate).performClick();
		until("the second check", () -> server.requests().stream().filter(r -> r.url.contains("op=isnew_versions")).count() == 2);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(loading, ShadowAlertDialog.getLatestAlertDialog());
	}
}

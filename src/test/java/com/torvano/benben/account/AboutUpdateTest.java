/*
 * Drives the About screen, reached from the me tab, against the local back end. The first test
 * answers the settings and version requests and follows a newer version to its download. The
 * second leaves those requests unanswered and checks the busy toasts. It then answers versioncode
 * 1 and checks that no update dialog appears.
 */
package com.torvano.benben.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
import com.torvano.benben.activity.AboutActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The About screen (from the me tab) with its motto, and its update check; no newer version, failed replies. */
@RunWith(RobolectricTestRunner.class)
public class AboutUpdateTest {
	@Rule
	public TestBackend backend = new TestBackend();

	@Before
	public void setUp() {
		// Logs in before anything opens, so the screens find a member in the session.
		login("13800000007");
	}

	private AboutActivity openAbout() throws Exception {
		// The intent fromMeMenu returns for item 8 must name AboutActivity; the activity is then
		// built from that intent.
		Intent open = fromMeMenu(8);
		assertEquals(AboutActivity.class.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(AboutActivity.class, open).setup().get();
	}

	@Test
	public void about_showsVersionAndMotto_andANewerVersionOffersItsDownload() throws Exception {
		answer("phoneapi/system_setting/get_app_setting", "{\"result\":\"ok\",\"datas\":{\"set_mottoes\":\"奔奔, 生活更简单\"}}");
		answer("mobile/api_upgrade/isnew_versions", "{\"result\":\"ok\",\"datas\":{\"versioncode\":\"2\","
				+ "\"versionpath\":\"http://www.shop.example/app/benben-2.apk\"}}");
		AboutActivity about = openAbout();
		// Kept so it can be told apart from the dialogs that appear later.
		Dialog loading = ShadowDialog.getLatestDialog();
		TextView motto = (TextView) about.findViewById(R.id.about_kouhao);
		// The motto appears only after the settings reply has been handled, so this waits for that
		// reply.
		until("the motto", () -> "奔奔, 生活更简单".equals(motto.getText().toString()));
		// The settings request carries store_id=39 in its query.
		assertEquals("http://www.shopapp.example/phoneapi/index.php?act=system_setting&op=get_app_setting&store_id=39",
				request("op=get_app_setting").url);
		assertEquals("V1.0", text(about, R.id.about_version_number));

		about.findViewById(R.id.click2checkUpdate).performClick();
		// Waits until the newest alert dialog is no longer the loading one, meaning the update
		// dialog has appeared.
		until("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != loading);
		assertEquals("http://www.shop.example/mobile/index.php?act=api_upgrade&op=isnew_versions&client=android&storeid=39",
				request("op=isnew_versions").url);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
		// The positive button's click must start an ACTION_VIEW of the download address; the lines
		// below check this.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent download = started(about);
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://www.shop.example/app/benben-2.apk", download.getDataString());
	}

	@Test
	public void failedReplies_showBusy_andTheSameVersionOffersNothing() throws Exception {
		// No replies are written, so both requests fail.
		AboutActivity about = openAbout();
		Dialog loading = ShadowDialog.getLatestDialog();
		// The loading dialog closes once the failed reply has been handled.
		until("the about reply", () -> !loading.isShowing());
		// The About reply and the update check fail with messages that differ in one character (候
		// and 后), so each assertion pins which request failed.
		untilToast("服务器繁忙,请稍候再试");
		about.findViewById(R.id.click2checkUpdate).performClick();
		untilToast("服务器繁忙,请稍后再试");

		// From here on, the update check gets a reply with versioncode 1.
		answer("mobile/api_upgrade/isnew_versions", "{\"result\":\"ok\",\"datas\":{\"versioncode\":\"1\",\"versionpath\":\"x.apk\"}}");
		about.findViewById(R.id.click2checkUpdate).performClick();
		// Both update checks must have reached the server before the outcome is judged.
		until("the second check", () -> requests("op=isnew_versions").size() == 2);
		// Gives the reply time to arrive on its background thread before idle handles it.
		Thread.sleep(300);
		idle();
		// The latest alert dialog is still the one captured at opening, so no update dialog was
		// shown.
		assertEquals(loading, ShadowAlertDialog.getLatestAlertDialog());
	}
}

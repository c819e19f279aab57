/*
 * Covers the paths that end a member's session, and one path that must not. setUp signs the member
 * in, writes a marker file into the cache directory, scripts the main screen's replies and only
 * then starts the backend. assertLoggedOut is the shared check: session, chat, cache file, push,
 * and a LoginActivity started while the screen finishes. The back-key test instead expects the
 * screens to close while the session stays.
 */
package com.torvano.benben.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.easemob.chat.EMChatManager;
import com.torvano.benben.BenBenHelper;
import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
import com.torvano.benben.activity.LoginActivity;
import com.torvano.benben.activity.MainActivity;
import com.torvano.benben.activity.UserProfileActivity2;
import com.torvano.benben.utils.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import cn.jpush.android.api.JPushInterface;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging out (the main screen on a conflict, the profile page's button) and exiting (account removed, back key). */
@RunWith(RobolectricTestRunner.class)
public class LogoutExitTest {
	static final String MEMBER = "13800000007";
	@Rule
	public TestBackend backend = new TestBackend(false);
	private File cached;

	@Before
	public void setUp() throws Exception {
		signedIn(MEMBER);
		cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "x.tmp");
		// A 64-byte file in the cache directory; assertLoggedOut expects it gone, so logging out
		// must clear the cache.
		Files.write(cached.toPath(), new byte[64]);
		answerMainScreen();
		backend.start();
	}

	@After
	public void tearDown() {
		BenBenHelper.getInstance().logout(false, null);
		// Logging out stops push, so push is resumed here to keep that state from carrying into
		// the next test.
		JPushInterface.resumePush(RuntimeEnvironment.getApplication());
	}

	/** The member is logged out everywhere and the login screen is shown instead of screen. */
	private void assertLoggedOut(Activity screen) {
		assertNull(UserSession.getInstance().getUserName());
		assertNull(UserSession.getInstance().getMemberId());
		assertEquals("", EMChatManager.getInstance().getCurrentUser());
		assertFalse(cached.exists());
		assertTrue(JPushInterface.isPushStopped(screen));
		assertEquals(LoginActivity.class.getName(), started(screen).getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	/** The main screen as BenBenHelper opens it on a chat event (extra), its dialog's message, then its OK. */
	private MainActivity confirmDialog(String extra, int message) {
		// The boolean extra is what makes the main screen raise its dialog on creation.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(extra, true)).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(message), shadowOf(dialog).getMessage().toString());
		// The session is still intact before OK, so the logout that follows is caused by the click
		// alone.
		assertEquals(MEMBER, UserSession.getInstance().getUserName());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the OK click before the dialog and the logout are checked.
		idle();
		assertFalse(dialog.isShowing());
		return main;
	}

	@Test
	public void conflict_mainScreenDialog_logsOut() {
		assertLoggedOut(confirmDialog("conflict", R.string.main_conflict));
	}

	@Test
	public void profilePage_logoutButton_logsOut() throws Exception {
		answer("phoneapi/socializing_setting/get_member_infopro", "{\"result\":\"ok\",\"datas\":{\"member_id\":\"7\",\"member_name\":\""
				+ MEMBER + "\",\"member_nickname\":\"小七\",\"member_avatar\":\"null\"}}");
		// Menu item 4 of the me tab opens the profile page, and the intent it returns is used to
		// build that page.
		UserProfileActivity2 profile = Robolectric.buildActivity(UserProfileActivity2.class, fromMeMenu(4)).setup().get();
		// On this page the button with id im_userprofile_sendmessage is the one that logs out.
		profile.findViewById(R.id.im_userprofile_sendmessage).performClick();
		assertLoggedOut(profile);
	}

	@Test
	public void accountRemoved_mainScreenDialog_exitsToLogin() {
		assertLoggedOut(confirmDialog("account_removed", R.string.main_account_removed));
	}

	@Test
	public void backKey_onTheMainScreen_finishesTheAppsActivities() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The key event goes straight to onKeyDown, so no dispatch through the window is involved.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		assertTrue(login.isFinishing());
		// Exiting by the back key closes the activities but keeps the member's session.
		assertEquals(MEMBER, UserSession.getInstance().getUserName());
	}
}

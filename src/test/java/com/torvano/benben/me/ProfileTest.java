/*
 * Exercises the profile page opened from me-tab menu item 4 and the edit-profile page it opens,
 * against canned member info with no avatar and no background wall. One test changes the
 * background wall from the album. Another runs every field editor and checks the values that save
 * sends and the values shown on return. A third checks that a refused save keeps the page open,
 * and the last sets a new avatar through pick and crop. Each page is built from the intent its
 * caller started for result, and results are handed back by hand in the order a device would
 * deliver them.
 */
package com.torvano.benben.me;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
import com.torvano.benben.activity.ConstellationSettingActivity;
import com.torvano.benben.activity.MainActivity;
import com.torvano.benben.activity.NicknameSettingActivity;
import com.torvano.benben.activity.ResidenceSettingActivity;
import com.torvano.benben.activity.SexSettingActivity;
import com.torvano.benben.activity.SignatureSettingActivity;
import com.torvano.benben.activity.UserProfileActivity2;
import com.torvano.benben.activity.UserProfileSettingActivity2;
import com.torvano.benben.domain.UserProfileBean;
import com.torvano.benben.search.ProfileManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;

import backend.BackendServer;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.me.MeTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My profile page (from the me tab) with its background wall, and the edit-profile page with its editors. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	@Rule
	public TestBackend backend = new TestBackend();

	@Before
	public void setUp() throws Exception {
		login();
		// The avatar is the string "null" and the wall is empty, so no images need to be served.
		answer("phoneapi/socializing_setting/get_member_infopro", "{\"result\":\"ok\",\"datas\":{\"member_id\":\"9\",\"member_name\":\""
				+ MEMBER + "\",\"member_nickname\":\"小明\",\"member_areainfo\":\"北京\",\"member_birthday\":\"1990-01-02\","
				+ "\"member_constellation\":\"魔蝎座\",\"member_sex\":\"男\",\"member_signature\":\"你好\",\"member_avatar\":\"null\"}}");
		answer("mobile/chat/get_member_bgwall", "{\"result\":\"ok\",\"datas\":{\"member_bgwall\":\"\"}}");
	}

	/** Menu item 4 of the me tab opens my profile page; it shows the member's profile. */
	private UserProfileActivity2 openProfilePage() throws Exception {
		MainActivity main = openMeTab();
		clickMeMenu(main, 4);
		ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(UserProfileActivity2.class.getName(), open.intent.getComponent().getClassName());
		final UserProfileActivity2 page = Robolectric.buildActivity(UserProfileActivity2.class, open.intent).setup().get();
		// Profile data loads asynchronously, so the page is returned only once the name and
		// constellation are filled.
		until(() -> "小明".equals(text(page, R.id.tv_userprofile_name)) && "魔蝎座".equals(text(page, R.id.tv_userprofile_constellation)));
		return page;
	}

	@Test
	public void profilePage_changesBackgroundWallFromAlbum() throws Exception {
		UserProfileActivity2 page = openProfilePage();
		assertEquals("北京", text(page, R.id.tv_userprofile_residence));
		// Answered before the click, so the upload that the picked picture triggers succeeds.
		answer("mobile/chat/set_member_bgwall", "{\"result\":\"ok\"}");
		page.findViewById(R.id.btn_userprofile_bgwall).performClick();
		Dialog choice = ShadowDialog.getLatestDialog();
		// The album option starts an ACTION_PICK for result.
		choice.findViewById(R.id.tv_buffer_photo_album).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File picture = new File(page.getCacheDir(), "picked.png");
		// A real PNG copied into the cache gives the page a file uri it can read.
		Files.copy(new File("src/main/res/drawable/pic_123.png").toPath(), picture.toPath());
		shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

		untilToast("修改背景墙成功");
		BackendServer.Request upload = request("op=set_member_bgwall");
		assertEquals("POST", upload.method);
		// userid is the member id "9" that login stored.
		assertEquals("9", param(upload, "userid"));
		assertFalse(param(upload, "userbgwall").isEmpty());
		// The new wall url is derived from the member id, here bg_9.jpg for member 9.
		assertEquals("http://www.app-server.example/data/upload/mobile/useravatar/bg_9.jpg",
				ProfileManager.getInstance().getBackgroundUrl(MEMBER));
	}

	/** Opens an editor from the edit-profile page, acts on it and hands its result back. */
	private <T extends Activity> void edit(UserProfileSettingActivity2 settings, int row, Class<T> editor, Consumer<T> action) {
		settings.findViewById(row).performClick();
		// Each row click starts one activity for result and this takes the next one, so edits must
		// run one after another.
		ShadowActivity.IntentForResult open = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(editor.getName(), open.intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(editor, open.intent).setup().get();
		action.accept(screen);
		// The editor must have finished itself before its result is passed back.
		assertTrue(screen.isFinishing());
		// Passing back the editor's own result code and intent lets the settings page update the
		// matching field.
		shadowOf(settings).receiveResult(open.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	@Test
	public void editProfile_editorsReturnTheirValues_andSaveSendsThem() throws Exception {
		UserProfileActivity2 page = openProfilePage();
		// The intent is kept because the settings page's result is handed back to the profile page
		// at the end.
		page.findViewById(R.id.btn_userprofile_setting).performClick();
		ShadowActivity.IntentForResult open = shadowOf(page).getNextStartedActivityForResult();
		UserProfileSettingActivity2 settings = Robolectric.buildActivity(UserProfileSettingActivity2.class, open.intent).setup().get();
		assertEquals("小明", text(settings, R.id.nickname_text));

		// The nickname is typed with spaces around it, and the value shown and saved is the
		// trimmed "大明".
		edit(settings, R.id.nickname_layout, NicknameSettingActivity.class, s -> {
			((EditText) s.findViewById(R.id.et_send_message)).setText(" 大明 ");
			s.findViewById(R.id.btn_submit).performClick();
		});
		edit(settings, R.id.sex_layout, SexSettingActivity.class, s -> {
			s.findViewById(R.id.girl_radio).performClick();
			s.findViewById(R.id.confirm_btn).performClick();
		});
		edit(settings, R.id.constellation_layout, ConstellationSettingActivity.class, s -> {
			s.findViewById(R.id.rb_leo).performClick();
			s.findViewById(R.id.btn_constellation_confirm).performClick();
		});
		// The residence editor returns its text through its back button; it has no separate
		// confirm.
		edit(settings, R.id.residence_layout, ResidenceSettingActivity.class, s -> {
			((EditText) s.findViewById(R.id.friend_residence_et)).setText("上海");
			s.findViewById(R.id.residence_set_back).performClick();
		});
		edit(settings, R.id.signature_layout, SignatureSettingActivity.class, s -> {
			((EditText) s.findViewById(R.id.modify_signature_content)).setText("天天向上");
			s.findViewById(R.id.goods_share_confirm).performClick();
		});
		settings.findViewById(R.id.birthday_layout).performClick();
		DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 4 is May and the date shows as 1991-05-06.
		birthday.updateDate(1991, 4, 6);
		birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the date callback finish before the fields are read.
		idle();
		// All six fields are joined into one string, so a single assert shows which ones changed.
		assertEquals("大明|女|狮子座|上海|天天向上|1991-05-06", text(settings, R.id.nickname_text) + "|" + text(settings, R.id.sex_text) + "|"
				+ text(settings, R.id.constellation_text) + "|" + text(settings, R.id.residence_text) + "|"
				+ text(settings, R.id.signature_text) + "|" + text(settings, R.id.birthday_text));

		answer("mobile/chat/set_member_info", "{\"result\":\"ok\"}");
		settings.findViewById(R.id.save_button).performClick();
		// Saving finishes the page only after the server answers.
		until(settings::isFinishing);
		BackendServer.Request save = request("op=set_member_info");
		assertEquals("大明", param(save, "usernick"));
		assertEquals("女", param(save, "usersex"));
		assertEquals("狮子座", param(save, "userconstellation"));
		assertEquals("1991-05-06", param(save, "userbirthday"));
		assertEquals("上海", param(save, "userareainfo"));
		assertEquals("天天向上", param(save, "usersignature"));
		// The saved nickname is also written to ProfileManager's profile map under the username.
		UserProfileBean saved = ProfileManager.getInstance().getProfileMap().get(MEMBER);
		assertEquals("大明", saved.getMember_nickname());

		// The profile page takes the new name and constellation from the result without reloading.
		shadowOf(page).receiveResult(open.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
		assertEquals("大明", text(page, R.id.tv_userprofile_name));
		assertEquals("狮子座", text(page, R.id.tv_userprofile_constellation));
	}

	@Test
	public void saveRefused_showsServerText_andStays() throws Exception {
		UserProfileActivity2 page = openProfilePage();
		page.findViewById(R.id.btn_userprofile_setting).performClick();
		UserProfileSettingActivity2 settings = Robolectric.buildActivity(UserProfileSettingActivity2.class,
				shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
		// A fail answer with errorText: the page shows the text and does not finish.
		answer("mobile/chat/set_member_info", "{\"result\":\"fail\",\"datas\":{\"errorText\":\"昵称不合法\"}}");
		settings.findViewById(R.id.save_button).performClick();
		untilToast("昵称不合法");
		assertFalse(settings.isFinishing());
	}

	/** The edit-profile page that the profile page opens. */
	private static UserProfileSettingActivity2 openSettings(UserProfileActivity2 page) {
		page.findViewById(R.id.btn_userprofile_setting).performClick();
		// peek leaves the started intent queued, so a later getNextStartedActivityForResult on the
		// page still returns it.
		return Robolectric.buildActivity(UserProfileSettingActivity2.class, shadowOf(page).peekNextStartedActivityForResult().intent).setup().get();
	}

	/** The picture an image view shows, or null. */
	private static Bitmap avatar(Activity screen, int id) {
		// A view without a drawable gives null, and a drawable that is not a BitmapDrawable fails
		// the cast.
		BitmapDrawable shown = (BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable();
		return shown == null ? null : shown.getBitmap();
	}

	@Test
	public void newAvatar_showsOnTheProfilePage_andTheNextEditKeepsAndSendsIt() throws Exception {
		UserProfileActivity2 page = openProfilePage();
		UserProfileSettingActivity2 settings = openSettings(page);
		settings.findViewById(R.id.avatar_layout).performClick();
		// Item 0 of the avatar dialog starts a picker for result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
		File picture = new File(settings.getCacheDir(), "face.png");
		Files.copy(new File("src/main/res/drawable/pic_123.png").toPath(), picture.toPath());
		shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// After a picture is picked, the page starts a crop for result, and the crop's result
		// carries a 40 by 40 bitmap in the "data" extra.
		ShadowActivity.IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
		shadowOf(settings).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
		answer("mobile/chat/set_member_info", "{\"result\":\"ok\"}");
		settings.findViewById(R.id.save_button).performClick();
		until(settings::isFinishing);
		assertFalse(param(request("op=set_member_info"), "useravatar").isEmpty());
		// This takes the intent that openSettings only peeked, so the result answers the request
		// that opened the settings page.
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, shadowOf(settings).getResultCode(),
				shadowOf(settings).getResultIntent());
		// A width of 40 shows the profile page now displays the cropped bitmap.
		assertEquals(40, avatar(page, R.id.im_userprofile_avatar).getWidth());

		UserProfileSettingActivity2 again = openSettings(page);
		// A second settings page opens with the same 40-pixel avatar.
		assertEquals(40, avatar(again, R.id.avatar_image).getWidth());
		// Saving again without touching the avatar still sends it, which makes two save requests
		// in all.
		again.findViewById(R.id.save_button).performClick();
		until(again::isFinishing);
		assertEquals(2, requests("op=set_member_info").size());
		assertFalse(param(request("op=set_member_info"), "useravatar").isEmpty());
	}
}

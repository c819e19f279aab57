/*
 * Drives LoginActivity end to end against TestBackend's scripted replies. Each test types a fixed
 * member and a password, clicks login, and then checks what was sent and what was shown. The sent
 * form is checked field by field and by its recomputed sign. Each test starts from an empty
 * session and ends with a full logout, so the tests can run in any order.
 */
package com.torvano.benben.account;

import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.torvano.benben.BenBenHelper;
import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
import com.torvano.benben.activity.LoginActivity;
import com.torvano.benben.activity.MainActivity;
import com.torvano.benben.search.ProfileManager;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in from the login screen; its empty-field rule and its refusals. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	static final String MEMBER = "13800000007";
	@Rule
	public TestBackend backend = new TestBackend();
	private LoginActivity login;

	@Before
	public void setUp() {
		// The empty session must exist before the activity is built, because the screen reads it
		// on creation.
		session();
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		// Clears the session and the chat login, which the success test sets and which would
		// otherwise carry into the next test.
		BenBenHelper.getInstance().logout(false, null);
	}

	private void logIn(String password) {
		type(login, R.id.et_username, MEMBER);
		type(login, R.id.et_password, password);
		login.findViewById(R.id.btn_login).performClick();
	}

	@Test
	public void login_savesTheIds_logsIntoChat_savesTheMemberInfo_andOpensTheMainScreen() throws Exception {
		// The login reply carries the ids that later become the session, and is_store "1" is read
		// back as the integer 1.
		answer("mobile/login/index", "{\"result\":\"ok\",\"datas\":{\"store_id\":\"39\",\"member_id\":\"7\",\"is_store\":\"1\",\"key\":\"k7\"}}");
		answer("phoneapi/socializing_setting/get_member_infopro", "{\"result\":\"ok\",\"datas\":{\"member_id\":\"7\","
				+ "\"member_avatar\":\"null\",\"member_nickname\":\"小七\",\"member_sex\":\"女\",\"member_constellation\":\"白羊座\","
				+ "\"member_birthday\":\"1991-04-01\",\"member_areainfo\":\"天津\",\"member_signature\":\"嗨\",\"member_bgwall\":\"\",\"member_time\":\"1\"}}");
		logIn("secret1");
		// Login runs in the background, so the test waits for the started activity before it
		// inspects any request or state.
		until("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);

		BackendServer.Request post = request("act=login&op=index");
		assertEquals("POST", post.method);
		assertTrue(post.url, post.url.startsWith("https://www.shopserver.example/"));
		// Only the four signed fields are collected, so any extra parameter in the post does not
		// break the equality below.
		Map<String, String> signed = new HashMap<String, String>();
		for (String name : new String[] { "username", "password", "client", "storeid" }) {
			signed.put(name, param(post, name));
		}
		assertEquals(Map.of("username", MEMBER, "password", "secret1", "client", "android", "storeid", "39"), signed);
		// The expected sign is recomputed with AppUtils.getSign from those four fields and the
		// post's own encrypt value, so it matches only if the app signed exactly these values.
		assertEquals(AppUtils.getSign(signed, param(post, "encrypt")), param(post, "sign"));

		assertEquals("7", UserSession.getInstance().getMemberId());
		assertEquals("39", UserSession.getInstance().getStoreId());
		assertEquals(1, UserSession.getInstance().getIsStore());
		// The chat login uses the member name plus store id, for example "13800000007" + "39".
		assertEquals(MEMBER + "39", EMChatManager.getInstance().getCurrentUser());
		assertEquals("http://www.shopserver.example/phoneapi/index.php?act=socializing_setting&op=get_member_infopro&tag=me&member_name="
				+ MEMBER + "&store_id=39", request("op=get_member_infopro&tag=me").url);
		assertEquals("小七", ProfileManager.getInstance().getProfiles().get(MEMBER).getMember_nickname());
		// The friend-tagged request is issued after login finishes, so it is awaited rather than
		// read at once.
		assertTrue(untilRequest("tag=friend").url.contains("&member_name=" + MEMBER + "&store_id=39"));
		assertEquals("登录成功", toast());
		Intent next = started(login);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void emptyPassword_isRefusedWithoutARequest() throws Exception {
		// Two spaces count as an empty password, so the local check refuses them before any
		// request is made.
		logIn("  ");
		assertEquals("用户名或者密码不能为空", toast());
		// Waits briefly so that any request sent in the background would have arrived before the
		// empty-list check.
		Thread.sleep(300);
		assertTrue(requests().isEmpty());
	}

	@Test
	public void refusal_showsTheServersErrorText() throws Exception {
		answer("mobile/login/index", "{\"result\":\"fail\",\"datas\":{\"errorText\":\"密码错误\"}}");
		logIn("wrong12");
		untilToast("密码错误");
		// The progress dialog shown during the request must be dismissed on a refusal too.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(UserSession.getInstance().getMemberId());
		assertNull(started(login));
	}

	@Test
	public void failedReply_showsTheRequestError() throws Exception {
		// No reply is scripted for the login path here, so the test expects the generic
		// request-error string as the toast.
		logIn("secret1");
		String error = login.getString(R.string.net_request_error);
		untilToast(error);
		// An empty current user means the chat login never ran.
		assertEquals("", EMChatManager.getInstance().getCurrentUser());
	}
}

/*
 * Covers registering, which starts at the login screen. Its register button first asks the server
 * whether inviters are allowed, and only then opens RegisterActivity. openRegister checks that
 * request and returns the built screen. fill types all four fields and clicks register. Tests
 * check the signed post, the local input checks in their order, and the server's refusals,
 * including how a refused inviter check disables the inviter field.
 */
package com.torvano.benben.account;

import android.content.Intent;
import android.widget.EditText;

import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
import com.torvano.benben.activity.LoginActivity;
import com.torvano.benben.activity.RegisterActivity;
import com.torvano.benben.utils.AppUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.BackendServer;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The inviter check from the login screen, then registering; the register screen's checks and refusals. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	@Rule
	public TestBackend backend = new TestBackend();

	@Before
	public void setUp() {
		// No one is logged in; the inviter request still carries storeid=39.
		session();
	}

	/** The login screen's register button: the inviter check, then the register screen. */
	private RegisterActivity openRegister() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// On the login screen, btn_sms is the button that starts registration.
		login.findViewById(R.id.btn_sms).performClick();
		until("the register screen", () -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals("http://www.shopserver.example/mobile/index.php?act=login&op=is_invit&storeid=39", request("op=is_invit").url);
		Intent open = started(login);
		assertEquals(RegisterActivity.class.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(RegisterActivity.class, open).setup().get();
	}

	private static void fill(RegisterActivity screen, String user, String password, String confirm, String inviter) {
		type(screen, R.id.username_input, user);
		type(screen, R.id.password_input, password);
		type(screen, R.id.password_confirm, confirm);
		type(screen, R.id.invite_input, inviter);
		screen.findViewById(R.id.register_button).performClick();
	}

	@Test
	public void register_withInviter_sendsTheSignedForm_andGoesBackToLogin() throws Exception {
		answer("mobile/login/is_invit", "{\"result\":\"ok\",\"datas\":{\"inviterset\":true}}");
		answer("mobile/login/register", "{\"result\":\"ok\"}");
		RegisterActivity register = openRegister();
		// An inviterset of true leaves the inviter field editable.
		assertTrue(register.findViewById(R.id.invite_input).isEnabled());

		fill(register, "13800000008", "abc123", "abc123", "13800000001");
		untilToast("注册成功,请登录");
		BackendServer.Request post = request("op=register");
		assertEquals("POST", post.method);
		Map<String, String> signed = Map.of("username", "13800000008", "password", "abc123", "password_confirm", "abc123",
				"storeid", "39", "invitername", "13800000001");
		for (String name : signed.keySet()) {
			// Passing the field name as the message shows which field differs when one fails.
			assertEquals(name, signed.get(name), param(post, name));
		}
		// The sign must match all five fields together with the post's encrypt value.
		assertEquals(AppUtils.getSign(signed, param(post, "encrypt")), param(post, "sign"));
		assertTrue(register.isFinishing());
	}

	@Test
	public void registerChecks_refuseBadInput_withoutARequest() throws Exception {
		answer("mobile/login/is_invit", "{\"result\":\"ok\",\"datas\":{\"inviterset\":true}}");
		RegisterActivity register = openRegister();
		// Each row holds user, password, confirm, inviter and expected toast. Each row passes
		// every earlier check and breaks exactly one. For example "abc12" passes the empty and
		// equality checks but has five characters, short of six, and inviter "12345" is too short
		// to be a phone number.
		String[][] cases = { { "", "abc123", "abc123", "", "用户名不能为空" },
				{ "1380000", "abc123", "abc123", "", "请输入正确的手机号码" },
				{ "13800000008", "", "abc123", "", "密码不能为空" },
				{ "13800000008", "abc123", "", "", "确认密码不能为空" },
				{ "13800000008", "abc12", "abc12", "", "密码长度必须不小于6位" },
				{ "13800000008", "abc123", "abc124", "", "两次输入的密码不一致" },
				{ "13800000008", "abc123", "abc123", "12345", "请输入正确的邀请号" },
				{ "13800000008", "abc123", "abc123", "13800000008", "不能输入自己的号作为邀请号" } };
		for (String[] c : cases) {
			fill(register, c[0], c[1], c[2], c[3]);
			// Each check shows its toast synchronously, so it is read right after the click.
			assertEquals(c[4], toast());
		}
		Thread.sleep(300);
		// None of the bad rows may reach the server, so no register post exists.
		assertNull(request("op=register"));
		assertFalse(register.isFinishing());
	}

	@Test
	public void refusals_showTheServersErrorText() throws Exception {
		// Both steps are refused: the inviter check and then the registration itself.
		answer("mobile/login/is_invit", "{\"result\":\"fail\",\"datas\":{\"errorText\":\"店铺不存在\"}}");
		answer("mobile/login/register", "{\"result\":\"fail\",\"datas\":{\"errorText\":\"该用户已注册\"}}");
		RegisterActivity register = openRegister();
		assertEquals("店铺不存在", toast());
		EditText invite = (EditText) register.findViewById(R.id.invite_input);
		// A refused inviter check disables the field and puts an explanatory hint in it, yet
		// registration can still go ahead.
		assertFalse(invite.isEnabled());
		assertEquals("没有邀请权限", invite.getHint().toString());

		fill(register, "13800000008", "abc123", "abc123", "");
		untilToast("该用户已注册");
		// The empty inviter is still sent, as an empty invitername rather than no field.
		assertEquals("", param(request("op=register"), "invitername"));
		assertFalse(register.isFinishing());
	}
}

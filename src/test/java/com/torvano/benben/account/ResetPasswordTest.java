/*
 * Walks the forgotten-password path from the login screen. The path runs through
 * ForgetPasswordActivity's SMS dialog, fed with the code SMSSDK last sent, to
 * ResetPasswordActivity. openReset performs that whole path, and each test then submits passwords.
 * The tests check the post, the local length and equality rules, and a server refusal. tearDown
 * unregisters every SMS event handler, so the dialog's handler does not reach into the next test.
 */
package com.torvano.benben.account;

import android.app.Dialog;
import android.content.Intent;

import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
import com.torvano.benben.activity.ForgetPasswordActivity;
import com.torvano.benben.activity.LoginActivity;
import com.torvano.benben.activity.ResetPasswordActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import cn.smssdk.SMSSDK;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Forgotten password from the login screen: SMS check, then the new password; its rule and a refusal. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
	@Rule
	public TestBackend backend = new TestBackend();

	@After
	public void tearDown() {
		SMSSDK.unregisterAllEventHandler();
	}

	private ResetPasswordActivity openReset() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_forget_pwd).performClick();
		Intent open = started(login);
		ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, open).setup().get();
		forget.findViewById(R.id.forget_verify_button).performClick();
		// The verify button opens the SMS dialog, which is the newest dialog at this point.
		Dialog sms = ShadowDialog.getLatestDialog();
		type(sms, R.id.sms_phone_input, "13800000007");
		sms.findViewById(R.id.sms_get_code).performClick();
		// Runs the posted SMS work so that a code counts as sent before it is read back.
		idle();
		// Reads back the code that was just sent, so the check passes without a real message.
		type(sms, R.id.sms_code_input, SMSSDK.lastSentCode());
		sms.findViewById(R.id.sms_submit).performClick();
		idle();
		// A passed SMS check finishes the forget screen and starts the reset screen with the
		// verified phone.
		assertTrue(forget.isFinishing());
		open = started(forget);
		assertEquals(ResetPasswordActivity.class.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(ResetPasswordActivity.class, open).setup().get();
	}

	private static void submit(ResetPasswordActivity reset, String password, String confirm) {
		type(reset, R.id.reset_new_password, password);
		type(reset, R.id.reset_new_password_confirm, confirm);
		reset.findViewById(R.id.confirm_reset_button).performClick();
	}

	@Test
	public void reset_afterTheSmsCheck_postsTheNewPassword_andOpensLogin() throws Exception {
		answer("mobile/login/reset_pwd", "{\"result\":\"ok\"}");
		ResetPasswordActivity reset = openReset();
		submit(reset, "newpass1", "newpass1");
		untilToast("重置成功，请登录");
		BackendServer.Request post = request("op=reset_pwd");
		// The reset goes to a different host than login and register, so method and full URL are
		// compared as one string.
		assertEquals("POST http://www.server.example/mobile/index.php?act=login&op=reset_pwd", post.method + " " + post.url);
		assertEquals("13800000007", param(post, "membername"));
		assertEquals("newpass1", param(post, "resetpwd"));
		// The store id 39 is added even though no member is logged in here.
		assertEquals("39", param(post, "storeid"));
		assertEquals(LoginActivity.class.getName(), started(reset).getComponent().getClassName());
		assertTrue(reset.isFinishing());
	}

	@Test
	public void passwordsShorterThanSixOrUnequal_areRefused_andAFailedReplyShowsTheError() throws Exception {
		answer("mobile/login/reset_pwd", "{\"result\":\"fail\",\"datas\":{\"errorCode\":-10,\"errorText\":\"用户不存在\"}}");
		ResetPasswordActivity reset = openReset();
		// "12345" has five characters, so the length rule refuses it before the equality check is
		// reached.
		submit(reset, "12345", "12345");
		assertEquals("密码至少是6位数", toast());
		submit(reset, "123456", "123457");
		assertEquals("两次输入的密码不一致", toast());
		Thread.sleep(300);
		// Neither local refusal may have reached the server.
		assertNull(request("op=reset_pwd"));

		submit(reset, "123456", "123456");
		// The toast is the server's errorText followed by a fixed suffix, and the errorCode is not
		// shown.
		untilToast("用户不存在请求服务器失败");
		// On failure the reset screen stays, with no login screen started.
		assertNull(started(reset));
	}
}

/*
 * Exercises the SMS dialog that the login screen's btn_sms_login button opens. setUp registers an
 * SMSSDK event handler that records only user-info submissions, then builds the login screen and
 * opens the dialog. Each test types into the dialog and clicks through click(), which idles after
 * every click. userInfo shows whether a successful check submitted the phone as the user.
 */
package com.torvano.benben.account;

import android.app.Dialog;

import com.torvano.benben.R;
import com.torvano.benben.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The login screen's SMS check (SmsVerifier, SmsEventHandler2, the SMS stand-in); a wrong number or code. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {
	/**
	 * Filled only by the handler registered in setUp, so its size counts the submissions of user
	 * info.
	 */
	private final List<Object> userInfo = new ArrayList<Object>();
	private Dialog dialog;

	@Before
	public void setUp() {
		// what the SMS service receives as the user's info
		SMSSDK.registerEventHandler(new EventHandler() {
			public void afterEvent(int event, int result, Object data) {
				if (event == SMSSDK.EVENT_SUBMIT_USER_INFO) {
					userInfo.add(data);
				}
			}
		});
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_sms_login).performClick();
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
	}

	@After
	public void tearDown() {
		SMSSDK.unregisterAllEventHandler();
	}

	private void click(int id) {
		dialog.findViewById(id).performClick();
		// SMS replies are posted, so each click is followed by running the pending work before
		// toasts are read.
		idle();
	}

	@Test
	public void smsCheck_sendsACode_andTheRightCodeSubmitsThePhoneAsTheUser() {
		type(dialog, R.id.sms_phone_input, "13800000007");
		click(R.id.sms_get_code);
		assertEquals("验证码已发送", toast());
		type(dialog, R.id.sms_code_input, SMSSDK.lastSentCode());
		click(R.id.sms_submit);
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(1, userInfo.size());
		// The submitted user info is the phone with country code 86.
		assertEquals(Map.of("country", "86", "phone", "13800000007"), userInfo.get(0));
	}

	@Test
	public void wrongNumberOrCode_isRefused_andTheDialogStays() {
		type(dialog, R.id.sms_phone_input, "1380000");
		click(R.id.sms_get_code);
		assertEquals("请输入正确的手机号码", toast());

		type(dialog, R.id.sms_phone_input, "13800000007");
		click(R.id.sms_get_code);
		// Submitting with an empty code field gives its own toast before any code comparison.
		click(R.id.sms_submit);
		assertEquals("请输入验证码", toast());
		String code = SMSSDK.lastSentCode();
		// Picks a code that surely differs from the one sent: "0001" if the sent code is "0000",
		// otherwise "0000".
		type(dialog, R.id.sms_code_input, code.equals("0000") ? "0001" : "0000");
		click(R.id.sms_submit);
		assertEquals("验证码错误", toast());
		assertTrue(dialog.isShowing());
		// Neither refusal may submit user info or close the dialog.
		assertTrue(userInfo.isEmpty());
	}
}

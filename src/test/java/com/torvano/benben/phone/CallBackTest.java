/*
 * Tests the call-back screens CallingActivity and CallingHeightActivity. Each one posts the number
 * to call_back and looks up the number's place in the address database. It then shows a progress
 * toast, or the server's refusal in a dialog, and finishes on cancel or failure. The high-quality
 * screen also closes itself 20 seconds after the server agrees. setUp installs the place database
 * and logs in, and that member name must appear in each request.
 */
package com.torvano.benben.phone;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
import com.torvano.benben.activity.AddressBookActivity;
import com.torvano.benben.activity.CallingActivity;
import com.torvano.benben.activity.CallingHeightActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import backend.BackendServer;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.phone.PhoneTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Call-back calls: the server is asked to call back, the number's place shows, progress toasts, finish when done or cancelled. */
@RunWith(RobolectricTestRunner.class)
public class CallBackTest {
	@Rule
	public TestBackend backend = new TestBackend();

	@Before
	public void setUp() throws Exception {
		patience = 5000;
		tick = 20;
		// The place shown in call_address comes from this database, and the logged-in name becomes
		// member_name in the request.
		installAddressDb();
		login("13700000000");
	}

	/**
	 * Builds the same phoneNumber and name extras the dial pad puts on the intent it starts.
	 */
	private static Intent call(Class<?> screen, String number, String name) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("phoneNumber", number).putExtra("name", name);
	}

	@Test
	public void callBack_asksTheServer_showsThePlace_andTellsItIsConnecting() throws Exception {
		answer("phoneapi/phone_vos/call_back", "{\"result\":\"ok\",\"datas\":{\"code\":1,\"message\":\"\"}}");
		CallingActivity calling = Robolectric.buildActivity(CallingActivity.class, call(CallingActivity.class, "13800138000", "张三")).setup().get();
		assertEquals("张三", text(calling, R.id.call_name));
		// A mobile number resolves to both a city and a carrier.
		until("place", () -> "北京 移动".equals(text(calling, R.id.call_address)));
		BackendServer.Request r = untilRequest("op=call_back");
		// call_back must be a POST with the dialled number and the logged-in member name.
		assertEquals("POST", r.method);
		assertEquals("13800138000", param(r, "phone"));
		assertEquals("13700000000", param(r, "member_name"));
		untilToast("正在连接服务器中，请耐心等候.......");

		calling.findViewById(R.id.ll_addressbook).performClick();
		assertEquals(AddressBookActivity.class.getName(), started(calling).getComponent().getClassName());
		calling.findViewById(R.id.ll_stopcalling).performClick();
		// Finishing is checked only after the main looper's clock has moved one second, so work
		// posted with a delay up to that has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(calling.isFinishing());
	}

	@Test
	public void refusedCallBack_showsTheServersMessage_andOkCloses() throws Exception {
		// An error result with a message must show that message in a dialog and keep the screen
		// open until OK is pressed.
		answer("phoneapi/phone_vos/call_back", "{\"result\":\"error\",\"datas\":{\"code\":-2,\"message\":\"余额不足\"}}");
		CallingActivity calling = Robolectric.buildActivity(CallingActivity.class, call(CallingActivity.class, "010123456", "")).setup().get();
		// With an empty name the number is shown in the name's place.
		assertEquals("010123456", text(calling, R.id.call_name));
		until("message", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("余额不足", shadowOf(dialog).getMessage().toString());
		// A landline number resolves to the city only, with no carrier appended.
		until("place", () -> "北京".equals(text(calling, R.id.call_address)));
		assertFalse(calling.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(calling.isFinishing());
	}

	@Test
	public void failedRequest_toastsAndCloses() throws Exception {
		// no answer for call_back: the back end replies 404
		CallingActivity calling = Robolectric.buildActivity(CallingActivity.class, call(CallingActivity.class, "13800138000", "")).setup().get();
		// With no reply scripted the request fails, and the screen must toast and finish by
		// itself.
		until("failure", calling::isFinishing);
		assertEquals("请求失败,请检查您的网络", toast());
	}

	@Test
	public void highQualityCallBack_closesItself20sAfterTheServerAgreed() throws Exception {
		answer("phoneapi/phone_vos/call_back", "{\"result\":\"ok\",\"datas\":{\"code\":1,\"message\":\"\"}}");
		CallingHeightActivity calling = Robolectric.buildActivity(CallingHeightActivity.class,
				call(CallingHeightActivity.class, "13800138000", "张三")).setup().get();
		until("place", () -> "北京 移动".equals(text(calling, R.id.call_address)));
		untilRequest("op=call_back");
		// The sleep lets the network thread post its reply and idle runs it, so the 20-second
		// countdown starts at a known point.
		Thread.sleep(300); // the reply reaches the main looper
		idle();
		// Not finished after 19 seconds but finished after 21, which brackets the close at 20
		// seconds after the reply.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
		assertFalse(calling.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(calling.isFinishing());
	}

	@Test
	public void highQualityCallBack_cancelClosesIt() throws Exception {
		answer("phoneapi/phone_vos/call_back", "{\"result\":\"error\",\"datas\":{\"code\":-1,\"message\":\"号码有误\"}}");
		CallingHeightActivity calling = Robolectric.buildActivity(CallingHeightActivity.class,
				call(CallingHeightActivity.class, "12345", "")).setup().get();
		until("message", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("号码有误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Even with the refusal dialog still showing, the close image must finish the screen.
		calling.findViewById(R.id.img_closecall).performClick();
		idle();
		assertTrue(calling.isFinishing());
	}
}

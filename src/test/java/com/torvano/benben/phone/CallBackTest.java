package com.torvano.benben.phone;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.activity.AddressBookActivity;
import com.torvano.benben.activity.CallingActivity;
import com.torvano.benben.activity.CallingHeightActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

import static com.torvano.benben.phone.PhoneTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Call-back calls: the server is asked to call back, the number's place shows, progress toasts, finish when done or cancelled. */
@RunWith(RobolectricTestRunner.class)
public class CallBackTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = BackendServer.start(folder.getRoot());
		installAddressDb();
		UserSession.init(RuntimeEnvironment.getApplication());
		UserSession.getInstance().setUserName("13700000000");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static Intent call(Class<?> screen, String number, String name) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("phoneNumber", number).putExtra("name", name);
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void callBack_asksTheServer_showsThePlace_andTellsItIsConnecting() throws Exception {
		answer(folder.getRoot(), "phoneapi/phone_vos/call_back", "{\"result\":\"ok\",\"datas\":{\"code\":1,\"message\":\"\"}}");
		CallingActivity calling = Robolectric.buildActivity(CallingActivity.class, call(CallingActivity.class, "13800138000", "张三")).setup().get();
		assertEquals("张三", text(calling, R.id.call_name));
		until("place", () -> "北京 移动".equals(text(calling, R.id.call_address)));
		until("request", () -> request(server, "op=call_back") != null);
		BackendServer.Request r = request(server, "op=call_back");
		assertEquals("POST", r.method);
		assertEquals("13800138000", param(r, "phone"));
		assertEquals("13700000000", param(r, "member_name"));
		until("connecting toast", () -> "正在连接服务器中，请耐心等候.......".equals(ShadowToast.getTextOfLatestToast()));

		calling.findViewById(R.id.ll_addressbook).performClick();
		assertEquals(AddressBookActivity.class.getName(), shadowOf(calling).getNextStartedActivity().getComponent().getClassName());
		calling.findViewById(R.id.ll_stopcalling).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(calling.isFinishing());
	}

	@Test
	public void refusedCallBack_showsTheServersMessage_andOkCloses() throws Exception {
		answer(folder.getRoot(), "phoneapi/phone_vos/call_back", "{\"result\":\"error\",\"datas\":{\"code\":-2,\"message\":\"余额不足\"}}");
		CallingActivity calling = Robolectric.buildActivity(CallingActivity.class, call(CallingActivity.class, "010123456", "")).setup().get();
		assertEquals("010123456", text(calling, R.id.call_name));
		until("message", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("余额不足", shadowOf(dialog).getMessage().toString());
		until("place", () -> "北京".equals(text(calling, R.id.call_address)));
		assertFalse(calling.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(calling.isFinishing());
	}

	@Test
	public void failedRequest_toastsAndCloses() throws Exception {
		// no answer for call_back: the back end replies 404
		CallingActivity calling = Robolectric.buildActivity(CallingActivity.class, call(CallingActivity.class, "13800138000", "")).setup().get();
		until("failure", calling::isFinishing);
		assertEquals("请求失败,请检查您的网络", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void highQualityCallBack_closesItself20sAfterTheServerAgreed() throws Exception {
		answer(folder.getRoot(), "phoneapi/phone_vos/call_back", "{\"result\":\"ok\",\"datas\":{\"code\":1,\"message\":\"\"}}");
		CallingHeightActivity calling = Robolectric.buildActivity(CallingHeightActivity.class,
				call(CallingHeightActivity.class, "13800138000", "张三")).setup().get();
		until("place", () -> "北京 移动".equals(text(calling, R.id.call_address)));
		until("request", () -> request(server, "op=call_back") != null);
		Thread.sleep(300); // the reply reaches the main looper
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
		assertFalse(calling.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(calling.isFinishing());
	}

	@Test
	public void highQualityCallBack_cancelClosesIt() throws Exception {
		answer(folder.getRoot(), "phoneapi/phone_vos/call_back", "{\"result\":\"error\",\"datas\":{\"code\":-1,\"message\":\"号码有误\"}}");
		CallingHeightActivity calling = Robolectric.buildActivity(CallingHeightActivity.class,
				call(CallingHeightActivity.class, "12345", "")).setup().get();
		until("message", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("号码有误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		calling.findViewById(R.id.img_closecall).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(calling.isFinishing());
	}
}

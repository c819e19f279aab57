/*
 * Drives the voice and video call screens through outgoing calls and through calls delivered by
 * EMChatManager. It checks the on-screen state text and the record left as the last message in the
 * peer's conversation. Each test logs in first, and tearDown resets callee answering and logs out,
 * so static state set by one test can't reach the next. Incoming calls go through ringing: it
 * makes sure a CallReceiver is listening, fires the call, idles, and returns the activity intent
 * that was started. The test then builds that activity from the intent itself.
 */
package com.torvano.benben.phone;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.torvano.benben.BenBenHelper;
import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
import com.torvano.benben.activity.VideoCallActivity;
import com.torvano.benben.activity.VoiceCallActivity;
import com.torvano.benben.receiver.CallReceiver;
import com.torvano.benben.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.phone.PhoneTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice calls through the chat service (its stand-in answers, rings and ends as the test makes it), and incoming calls. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallTest {
	@Rule
	public TestBackend backend = new TestBackend();
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The peer's chat user id is built from its phone number and 39. Every record check reads this
	 * peer's conversation.
	 */
	private final String peer = AppUtils.getChatUserId("13900000002", 39);

	@Before
	public void setUp() throws Exception {
		// These are static fields of TestBackend, so each test sets them again before any until
		// wait.
		patience = 5000;
		tick = 20;
		chatLogin(AppUtils.getChatUserId("13700000000", 39), "secret");
	}

	@After
	public void tearDown() {
		// Resets the static answering flag, so a test that made the callee answer does not leave
		// the next test's callee answering.
		EMChatManager.setCalleeAnswers(false);
		EMChatManager.getInstance().logout(false, null);
	}

	private VoiceCallActivity callOut() {
		Intent intent = new Intent(app, VoiceCallActivity.class).putExtra("username", peer)
				.putExtra("isComingCall", false).putExtra("nick", "李四");
		// setup() takes the activity through create, start and resume, so its views are filled in
		// when it is returned.
		return Robolectric.buildActivity(VoiceCallActivity.class, intent).setup().get();
	}

	private String lastRecord() {
		return lastRecord("is_voice_call");
	}

	private String lastRecord(String kind) {
		// The call record is the conversation's last message. It must carry the given boolean
		// attribute, so a voice-call record can't pass a video-call check.
		EMMessage message = EMChatManager.getInstance().getConversation(peer).getLastMessage();
		assertTrue(message.getBooleanAttribute(kind, false));
		return ((TextMessageBody) message.getBody()).getMessage();
	}

	@Test
	public void answeredCall_talks_andHangingUpRecordsItsDuration() throws Exception {
		EMChatManager.setCalleeAnswers(true);
		VoiceCallActivity call = callOut();
		assertEquals("李四", text(call, R.id.tv_nick));
		until("talking", () -> "通话中...".equals(text(call, R.id.tv_call_state)));
		call.findViewById(R.id.hang_up).performClick();
		until("finished", call::isFinishing);
		assertEquals("通话已结束", text(call, R.id.tv_call_state));
		// Only the prefix is checked, leaving the seconds digit free, so any duration under ten
		// seconds passes.
		assertTrue(lastRecord(), lastRecord().startsWith("通话时长 00:0"));
	}

	@Test
	public void unreachableCallee_saysOffline_andRecordsIt() throws Exception {
		// Without setCalleeAnswers(true) the callee never answers, and the screen reports the peer
		// as offline.
		VoiceCallActivity call = callOut();
		until("finished", call::isFinishing);
		assertEquals("对方不在线，请稍后再拨", text(call, R.id.tv_call_state));
		assertEquals("对方不在线", lastRecord());
	}

	/** The call screen that a call ringing in through the chat service opens (the app's CallReceiver starts it). */
	private Intent ringing(Runnable call) {
		ShadowApplication shadowApp = shadowOf(app);
		boolean registered = false;
		// Scans the registered receivers so that a CallReceiver is never registered a second time.
		for (ShadowApplication.Wrapper w : shadowApp.getRegisteredReceivers()) {
			registered |= w.getBroadcastReceiver() instanceof CallReceiver;
		}
		if (!registered) {
			// BenBenHelper registers it once per process, on the first application of this JVM's tests
			BroadcastReceiver receiver = new CallReceiver();
			app.registerReceiver(receiver, new IntentFilter(EMChatManager.getInstance().getIncomingCallBroadcastAction()));
		}
		call.run();
		// Idles so the broadcast is delivered and the receiver's activity start is recorded before
		// the intent is read. The result is null if nothing was started.
		idle();
		return shadowApp.getNextStartedActivity();
	}

	@Test
	public void incomingVideoCall_opensTheVideoScreen_andHangingUpRefusesIt() throws Exception {
		Intent incoming = ringing(() -> EMChatManager.getInstance().receiveVideoCall(app, peer));
		assertEquals(VideoCallActivity.class.getName(), incoming.getComponent().getClassName());
		ActivityController<VideoCallActivity> screen = Robolectric.buildActivity(VideoCallActivity.class, incoming).setup();
		VideoCallActivity call = screen.get();
		// videoCalling stays raised while the video screen is open and must drop once the screen
		// is destroyed, which the last assertion checks.
		assertTrue(BenBenHelper.getInstance().videoCalling);
		assertEquals("13900000002", text(call, R.id.tv_nick));
		call.findViewById(R.id.hang_up).performClick();
		assertTrue(call.isFinishing());
		assertEquals("已拒绝", lastRecord("is_video_call"));
		screen.destroy();
		assertFalse(BenBenHelper.getInstance().videoCalling);
	}

	@Test
	public void incomingVideoCall_answered_talks_andHangingUpRecordsItsDuration() throws Exception {
		Intent incoming = ringing(() -> EMChatManager.getInstance().receiveVideoCall(app, peer));
		VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class, incoming).setup().get();
		call.findViewById(R.id.answer_call).performClick();
		until("answered", () -> "通话中...".equals(text(call, R.id.tv_call_state)));
		// Advances the main looper by twelve seconds of scheduler time, so the recorded duration
		// comes out as exactly 00:12.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
		call.findViewById(R.id.hang_up).performClick();
		assertTrue(call.isFinishing());
		assertEquals("通话时长 00:12", lastRecord("is_video_call"));
	}

	@Test
	public void answeredVideoCall_backEndsAndRecordsIt_andTheNextCallRings() throws Exception {
		Intent incoming = ringing(() -> EMChatManager.getInstance().receiveVideoCall(app, peer));
		VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class, incoming).setup().get();
		call.findViewById(R.id.answer_call).performClick();
		until("answered", () -> "通话中...".equals(text(call, R.id.tv_call_state)));
		call.onBackPressed();
		assertTrue(call.isFinishing());
		// Backing out right after answering, with no clock advance, records 00:00. The second
		// ringing then shows that the ended call does not block a new incoming one.
		assertEquals("通话时长 00:00", lastRecord("is_video_call"));
		assertEquals(VideoCallActivity.class.getName(),
				ringing(() -> EMChatManager.getInstance().receiveVideoCall(app, peer)).getComponent().getClassName());
	}

	@Test
	public void incomingVideoCall_theCallerGivesUp_isRecordedUnanswered() throws Exception {
		Intent incoming = ringing(() -> EMChatManager.getInstance().receiveVideoCall(app, peer));
		VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class, incoming).setup().get();
		EMChatManager.getInstance().endCall(); // the caller hangs up before it is answered
		until("finished", call::isFinishing);
		assertEquals("未接听", lastRecord("is_video_call"));
	}

	@Test
	public void incomingCall_opensTheCallScreen_showsTheCaller_andTalksUntilTheCallerHangsUp() throws Exception {
		// The incoming screen looks up the caller's nickname, and this canned reply supplies 小李.
		answer("phoneapi/socializing_setting/get_member_infopro",
				"{\"result\":\"ok\",\"datas\":{\"member_nickname\":\"小李\",\"member_avatar\":\"\",\"remarks\":\"\"}}");
		Intent incoming = ringing(() -> EMChatManager.getInstance().receiveVoiceCall(app, peer));
		assertEquals(VoiceCallActivity.class.getName(), incoming.getComponent().getClassName());
		assertTrue(incoming.getBooleanExtra("isComingCall", false));
		assertEquals(peer, incoming.getStringExtra("username"));

		VoiceCallActivity call = Robolectric.buildActivity(VoiceCallActivity.class, incoming).setup().get();
		until("caller's nickname", () -> "小李".equals(text(call, R.id.tv_nick)));
		// The lookup request names the member by its phone number, 13900000002, not by the chat
		// id.
		assertTrue(request("member_name_by=13900000002") != null);
		call.findViewById(R.id.answer_call).performClick();
		until("talking", () -> "通话中...".equals(text(call, R.id.tv_call_state)));
		EMChatManager.getInstance().endCall(); // the caller hangs up
		until("finished", call::isFinishing);
		// When the caller ends the call after it was answered, the state reads 对方已挂断. This differs
		// from the offline and refused texts checked elsewhere.
		assertEquals("对方已挂断", text(call, R.id.tv_call_state));
		assertTrue(lastRecord().startsWith("通话时长"));
	}
}

/*
 * Registers a call-state listener, then either places the outgoing call or waits for the answer
 * button, and handles state changes relayed onto the main thread. Every ending goes through
 * endCall, which saves the call record and finishes the screen: local hang-up, back key, remote
 * hang-up, an offline callee, or a failed dial or answer. callState becomes NORMAL on accept, and
 * REFUESD, UNANSWERED or OFFLINE on the other endings. The duration is taken only for NORMAL
 * calls.
 */
package com.torvano.benben.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.chat.EMCallStateChangeListener;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EMServiceNotReadyException;
import com.easemob.util.DateUtils;
import com.torvano.benben.BenBenHelper;
import com.torvano.benben.R;
import com.torvano.benben.utils.AppUtils;

import java.util.UUID;

/**
 * 视频通话: 呼出时拨打对方, 来电可接听; 显示对方和通话状态, 挂断(未接听的来电即拒绝)、对方挂断或不在线后记录并关闭.
 * BenBenHelper.videoCalling在这里设置, onDestroy中清除.
 */
public class VideoCallActivity extends CallActivity implements View.OnClickListener {

	private TextView statusView;
	private Button answerButton;
	/** 接听的时刻, 挂断时算出通话时长 */
	private long answeredAt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Being recreated from saved state does not resume the call. The screen closes before it
		// dials, sets the flag or registers anything.
		if (savedInstanceState != null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_video_call);
		BenBenHelper.getInstance().videoCalling = true;
		// Each opening of the screen gets its own random callId.
		callId = UUID.randomUUID().toString();
		username = getIntent().getStringExtra("username");
		isComingCall = getIntent().getBooleanExtra("isComingCall", false);
		TextView nameView = (TextView) findViewById(R.id.tv_nick);
		statusView = (TextView) findViewById(R.id.tv_call_state);
		Button hangUpButton = (Button) findViewById(R.id.hang_up);
		String nick = getIntent().getStringExtra("nick");
		nameView.setText(TextUtils.isEmpty(nick) ? AppUtils.toMemberName(username) : nick);
		statusView.setText(isComingCall ? "视频通话请求" : getResources().getString(R.string.ring_calling));
		hangUpButton.setOnClickListener(this);
		answerButton = (Button) findViewById(R.id.answer_call);
		answerButton.setVisibility(isComingCall ? View.VISIBLE : View.GONE);
		answerButton.setOnClickListener(this);
		// The SDK calls this listener on its call thread, so views are touched only inside the
		// Runnable posted with runOnUiThread.
		callStateListener = new EMCallStateChangeListener() {
			@Override
			public void onCallStateChanged(final CallState state, final CallError error) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onCallState(state, error);
					}
				});
			}
		};
		EMChatManager.getInstance().addCallStateChangeListener(callStateListener);
		// Only outgoing calls dial here; an incoming call waits for the answer button. If the chat
		// service is not ready, the call is recorded and the screen closes at once.
		if (!isComingCall) {
			try {
				EMChatManager.getInstance().makeVideoCall(username);
			} catch (EMServiceNotReadyException e) {
				e.printStackTrace();
				endCall();
			}
		}
	}

	/** 通话线程报来的状态(已转到主线程): 接通, 或对方挂断、不在线 */
	void onCallState(EMCallStateChangeListener.CallState state, EMCallStateChangeListener.CallError error) {
		if (isFinishing()) { // 本方挂断时已记录
			return;
		}
		if (state == EMCallStateChangeListener.CallState.ACCEPTED) {
			answerButton.setVisibility(View.GONE);
			callState = CallState.NORMAL;
			// elapsedRealtime is a monotonic clock, so a change to the wall clock during the call
			// does not alter the measured duration.
			answeredAt = SystemClock.elapsedRealtime();
			statusView.setText("通话中...");
		} else if (state == EMCallStateChangeListener.CallState.DISCONNECTED) {
			// An unreachable callee takes priority. An incoming call dropped before it reached
			// NORMAL counts as unanswered. An outgoing call keeps whatever callState it already
			// had.
			if (error == EMCallStateChangeListener.CallError.ERROR_INAVAILABLE) {
				callState = CallState.OFFLINE;
			} else if (isComingCall && callState != CallState.NORMAL) { // 对方在接听前挂断
				callState = CallState.UNANSWERED;
			}
			endCall();
		}
	}

	/** 记录本次通话(接通过的记下时长)并关闭 */
	private void endCall() {
		if (callState == CallState.NORMAL) {
			// Example: answered at 10000 ms of elapsed time and ended at 75000 ms, so 65000 ms
			// goes to DateUtils.toTime. Calls that never connected leave callDuration as it was.
			callDuration = DateUtils.toTime((int) (SystemClock.elapsedRealtime() - answeredAt));
		}
		saveCallRecord(1);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.answer_call) { // 接听, 与VoiceCallActivity相同
			// The button is hidden before answering so it cannot be tapped again. If answering
			// throws, the call is recorded and the screen closes.
			answerButton.setVisibility(View.GONE);
			try {
				EMChatManager.getInstance().answerCall();
			} catch (Exception e) {
				e.printStackTrace();
				endCall();
			}
		} else if (v.getId() == R.id.hang_up) {
			hangUp();
		}
	}

	/** 本方挂断(挂断按钮或返回键): 未接听的来电即拒绝, 否则结束通话; 然后记录并关闭 */
	private void hangUp() {
		statusView.setText(getResources().getString(R.string.hanging_up));
		try {
			// callState becomes NORMAL only after ACCEPTED, so an incoming call that is still
			// ringing is rejected and recorded as REFUESD.
			if (isComingCall && callState != CallState.NORMAL) { // 未接听就挂断: 拒绝
				callState = CallState.REFUESD;
				EMChatManager.getInstance().rejectCall();
			} else {
				EMChatManager.getInstance().endCall();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		endCall();
	}

	@Override
	public void onBackPressed() {
		// Back does not simply leave the screen: it hangs up exactly as the button does.
		hangUp();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BenBenHelper.getInstance().videoCalling = false;
	}
}

/*
 * Base for call screens. It holds the call state that subclasses and call listeners update, and
 * turns that state into a chat message when the call ends. onCreate obtains the AudioManager that
 * the speaker helpers and onDestroy depend on. onDestroy releases sounds, restores normal audio
 * mode, unmutes the microphone and unregisters the state listener if one was set. callState starts
 * as CANCED, so a call whose state is never updated is recorded with the cancelled text.
 */
package com.torvano.benben.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.SoundPool;
import android.os.Bundle;

import com.easemob.chat.EMCallStateChangeListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

/**
 * 语音/视频通话页面的基类: 通话状态、铃声、扬声器和通话记录
 */
public class CallActivity extends BaseActivity {

	protected Context context;
	/** 本次通话的id, 也是通话记录消息的id(同一通话只存一条) */
	protected String callId;
	protected String username;
	protected boolean isComingCall;
	protected SoundPool soundPool;
	/** soundPool中呼出铃声的id */
	protected int outgoing;
	protected AudioManager audioManager;
	protected Ringtone ringtone;
	protected EMCallStateChangeListener callStateListener;
	CallState callState = CallState.CANCED;
	String callDuration = "00:00";
	/** 通话接通后正常结束 */
	boolean callEnded;
	/** 对方挂断 */
	boolean isRemoteHangup;
	/** 来电未接听 */
	boolean unanswered;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	protected void onDestroy() {
		if (soundPool != null) {
			soundPool.release();
		}
		if (ringtone != null && ringtone.isPlaying()) {
			ringtone.stop();
		}
		// This always runs, so a screen that switched to communication mode leaves the device in
		// normal mode with the microphone on.
		audioManager.setMode(AudioManager.MODE_NORMAL);
		audioManager.setMicrophoneMute(false);
		if (callStateListener != null) {
			EMChatManager.getInstance().removeCallStateChangeListener(callStateListener);
		}
		super.onDestroy();
	}

	protected void openSpeakerOn() {
		// Both speaker helpers set communication mode; only the speakerphone flag differs.
		audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		audioManager.setSpeakerphoneOn(true);
	}

	protected void closeSpeakerOn() {
		audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		audioManager.setSpeakerphoneOn(false);
	}

	/** 通话结束时的记录, 与saveCallRecord相同 */
	void setCallStatus(int type) {
		saveCallRecord(type);
	}

	/**
	 * 把通话记录作为一条消息存入与对方的会话, type 0: 语音, 1: 视频
	 */
	void saveCallRecord(int type) {
		EMMessage message;
		// An incoming call is stored as received from the peer and an outgoing one as sent to the
		// peer, so the record lands on the right side of that conversation.
		if (isComingCall) {
			message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
			message.setFrom(username);
		} else {
			message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.setReceipt(username);
		}
		String text;
		switch (callState) {
		case NORMAL:
			text = "通话时长 " + callDuration;
			break;
		case REFUESD:
			text = "已拒绝";
			break;
		case BEREFUESD:
			text = "对方已拒绝";
			break;
		case OFFLINE:
			text = "对方不在线";
			break;
		case BUSY:
			text = "对方正在通话中";
			break;
		case NORESPONSE:
			text = "对方未接听";
			break;
		case UNANSWERED:
			text = "未接听";
			break;
		default:
			text = "已取消";
			break;
		}
		message.addBody(new TextMessageBody(text));
		// Type 0 sets the voice-call attribute; any other value sets the video-call attribute.
		message.setAttribute(type == 0 ? "is_voice_call" : "is_video_call", true);
		// The record is saved as already read, so it does not add to the unread count.
		message.setUnread(false);
		// The message id is the call id, so saving the same call again reuses one id.
		message.setMsgId(callId);
		EMChatManager.getInstance().saveMessage(message);
	}
}

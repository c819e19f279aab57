/*
 * Screen for a one-to-one voice call through the Easemob chat SDK, in either direction. For an
 * outgoing call, onCreate reads the intent, shows the peer's remark, nick or member name and
 * avatar, loads a calling sound and places the call. For an incoming call, it fetches the caller's
 * profile over HTTP and plays the default ringtone. Clicks then toggle the speaker and microphone
 * mute, or hang up, reject or answer. A CallHolder is registered for call state changes before any
 * call starts. The helper's voiceCalling flag is raised in onCreate and lowered in onDestroy.
 */
package com.torvano.benben.activity;

import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.easemob.chat.EMChatManager;
import com.easemob.easeui.utils.GlideCircleTransform;
import com.easemob.exceptions.EMServiceNotReadyException;
import com.torvano.benben.BenBenHelper;
import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.UUID;

public class VoiceCallActivity extends CallActivity implements View.OnClickListener {
	private TextView titleView;
	private LinearLayout incomingLayout;
	private Button hangUpButton;
	private Button rejectButton;
	private Button answerButton;
	private ImageView muteButton;
	private ImageView speakerButton;
	private LinearLayout controlLayout;
	/**
	 * Mirrors the value last passed to setMicrophoneMute by the mute button.
	 */
	private boolean muted;
	boolean speakerOn;
	TextView statusView;
	TextView nameView;
	ImageView avatarView;
	String peerName;
	/**
	 * Set true once the local hang-up button is pressed; other classes in the package can read it.
	 */
	boolean hungUp = false;
	Handler handler = new Handler();
	String ringingText;
	Chronometer callTimer;
	private String avatar;
	private String nick;
	private String remarks;
	private int storeId;
	private String ownName;
	boolean  callConnected;
	/**
	 * Sound pool stream that hang-up stops; this class only reads it.
	 */
	int streamId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated instance, one that has saved state, closes at once instead of building a
		// second call screen.
		if (savedInstanceState != null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_voice_call);
		BenBenApplication.getInstance().addActivity(this);
		storeId = BenBenApplication.getInstance().getStoreId();
		ownName = UserSession.getInstance().getMemberName();
		// Raised only after the recreated-instance check, so an instance that finishes at once
		// never raises it; onDestroy lowers it in every case.
		BenBenHelper.getInstance().voiceCalling = true;

		incomingLayout = (LinearLayout) findViewById(R.id.call_in_com_lay);
		rejectButton = (Button) findViewById(R.id.reject_call);
		answerButton = (Button) findViewById(R.id.answer_call);
		hangUpButton = (Button) findViewById(R.id.hang_up);
		muteButton = (ImageView) findViewById(R.id.mute);
		speakerButton = (ImageView) findViewById(R.id.iv_handsfree);
		statusView = (TextView) findViewById(R.id.tv_call_state);
		nameView = (TextView) findViewById(R.id.tv_nick);
		titleView = (TextView) findViewById(R.id.title);
		callTimer = (Chronometer) findViewById(R.id.chronometer);
		controlLayout = (LinearLayout) findViewById(R.id.ll_control);
		avatarView = (ImageView) findViewById(R.id.iv_avatar);

		rejectButton.setOnClickListener(this);
		answerButton.setOnClickListener(this);
		hangUpButton.setOnClickListener(this);
		muteButton.setOnClickListener(this);
		speakerButton.setOnClickListener(this);

		// 保持亮屏，并可在锁屏上显示
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
							| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
							| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
							| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

		//注册语音电话的状态的监听
		registerCallListener();
		callId = UUID.randomUUID().toString();
		username = getIntent().getStringExtra("username");
		peerName = AppUtils.toMemberName(username);
		isComingCall = getIntent().getBooleanExtra("isComingCall", false);
		if (!isComingCall) {
			avatar = getIntent().getStringExtra("avatar");
			nick = getIntent().getStringExtra("nick");
			remarks = getIntent().getStringExtra("remarks");
			// Display name priority is remark, then nick, then member name, with the literal text
			// null counting as absent; e.g. remarks null and nick abc shows abc.
			if (!TextUtils.isEmpty(remarks) && !"null".equals(remarks)) {
				nameView.setText(remarks);
			} else if (nick != null && !"".equals(nick) && !"null".equals(nick)) {
				nameView.setText(nick);
			} else {
				nameView.setText(peerName);
			}
			if (avatar!=null) {
				Glide.with(context).load(avatar)
								.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.defaultavtar)
								.transform(new GlideCircleTransform(context))
								.into(avatarView);
			}else{
				Glide.with(context).load(R.drawable.defaultavtar)
				.transform(new GlideCircleTransform(context))
				.into(avatarView);
			}

			// A pool of at most one stream on the ring stream, holding the outgoing call sound
			// whose id goes to outgoing.
			soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
			outgoing = soundPool.load(this, R.raw.call_calling, 1);

			incomingLayout.setVisibility(View.INVISIBLE);
			hangUpButton.setVisibility(View.VISIBLE);
			ringingText = getResources().getString(R.string.ring_calling);
			statusView.setText(ringingText);
			handler.postDelayed(new DelayedRingStartTask(this), 300l);
			// 拨打语音电话
			try {
				// If the chat service is not ready, the error string is handed to
				// ShowErrorRunnable on the UI thread.
				EMChatManager.getInstance().makeVoiceCall(username);
			} catch (EMServiceNotReadyException e1) {
				e1.printStackTrace();
				final String st2 = getResources().getString (R.string.Is_not_yet_connected_to_the_server);
				runOnUiThread(new ShowErrorRunnable(this, st2));
			}
		} else {
			// The profile lookup runs only when a network is available, while the ringtone below
			// plays either way; the query sends both member names URL-encoded plus the store id.
			if (AppUtils.isNetworkAvailable(this)) {
				HttpUtils http = new HttpUtils();
				StringBuilder sb = new StringBuilder(
						"http://www.voicecall.example/phoneapi/index.php?act=socializing_setting&op=get_member_infopro&tag=member&member_name=");
				sb.append(Uri.encode(ownName)).append("&store_id=").append(storeId)
						.append("&member_name_by=").append(Uri.encode(peerName));
				String url = sb.toString();
				http.send(HttpMethod.GET, url, new MemberInfoCallback(this));
			}
			controlLayout.setVisibility(View.INVISIBLE);
			Uri ringUri = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
			audioManager.setMode(AudioManager.MODE_RINGTONE);
			audioManager.setSpeakerphoneOn(true); // 使用扬声器播放
			ringtone = RingtoneManager.getRingtone(this, ringUri);
			if (ringtone != null) ringtone.play(); // 没有默认铃声时为null
		}

	}


	/**
	 * 设置通话状态监听
	 */
	void registerCallListener() {
		// Wraps this activity in a CallHolder and stores it in the inherited callStateListener
		// field before adding it to the chat manager.
		callStateListener = new CallHolder(this);
		EMChatManager.getInstance().addCallStateChangeListener(
				callStateListener);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_handsfree: // 免提
			if (speakerOn) {
				// 关闭免提
				speakerButton.setImageResource(R.drawable.icon_speaker_off);
				closeSpeakerOn();
				speakerOn = false;
			} else {
				speakerButton.setImageResource(R.drawable.icon_speaker_on);
				openSpeakerOn();
				speakerOn = true;
			}
			break;
		case R.id.mute: // 静音
			if (muted) {
				// 关闭静音
				muteButton.setImageResource(R.drawable.icon_mute_normal);
				audioManager.setMicrophoneMute(false);
				muted = false;
			} else {
				// 打开静音
				muteButton.setImageResource(R.drawable.icon_mute_on);
				audioManager.setMicrophoneMute(true);
				muted = true;
			}
			break;
		case R.id.hang_up: // 挂断
			// The button is disabled first so repeated taps cannot issue several endCall requests.
			hangUpButton.setEnabled(false);
			if (soundPool != null) {
				soundPool.stop(streamId);
			}
			callTimer.stop();
			hungUp = true;
			statusView.setText(getResources().getString(R.string.hanging_up));
			// Only when endCall throws is a record saved with 0 and the screen closed here;
			// otherwise the screen stays open.
			try {
				EMChatManager.getInstance().endCall();
			} catch (Exception e) {
				e.printStackTrace();
				saveCallRecord(0);
				finish();
			}
			break;
		case R.id.reject_call:  //拒绝通话
			rejectButton.setEnabled(false);
			if (ringtone != null) {
				ringtone.stop();
			}
			try {
				EMChatManager.getInstance().rejectCall();
			} catch (Exception e1) {
				e1.printStackTrace();
				saveCallRecord(0);
				finish();
			}
			// REFUESD is set even when rejectCall threw and finish was already called.
			callState = CallState.REFUESD;
			break;
		case R.id.answer_call: // 接通电话

			answerButton.setEnabled(false);
			if (ringtone != null) {
				ringtone.stop();
			}
			// Only an incoming call is answered through the SDK; in either direction the layout
			// then switches to the in-call controls and closeSpeakerOn is called.
			if (isComingCall) {
				try {
					statusView.setText("正在接听...");
					EMChatManager.getInstance().answerCall();
					// Set only after answerCall has returned without throwing.
					callConnected = true;
				} catch (Exception e) {
					e.printStackTrace();
					saveCallRecord(0);
					finish();
					return;
				}
			}

			incomingLayout.setVisibility(View.INVISIBLE);
			hangUpButton.setVisibility(View.VISIBLE);
			controlLayout.setVisibility(View.VISIBLE);
			closeSpeakerOn();
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BenBenHelper.getInstance().voiceCalling = false;
	}
	@Override
	public void onBackPressed() {
		// Back ends the call, copies the timer's text as the duration, saves a record with 0 and
		// closes the screen.
		EMChatManager.getInstance().endCall();
		callDuration = callTimer.getText().toString();
		saveCallRecord(0);
		finish();
	}
}

package com.torvano.benben.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.torvano.benben.BenBenHelper;
import com.torvano.benben.R;
import com.torvano.benben.utils.AppUtils;

import java.util.UUID;

/**
 * 视频通话: 显示对方和通话状态, 挂断后记录并关闭. BenBenHelper.videoCalling在这里设置, onDestroy中清除.
 */
public class VideoCallActivity extends CallActivity implements View.OnClickListener {

	private TextView statusView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_video_call);
		BenBenHelper.getInstance().videoCalling = true;
		callId = UUID.randomUUID().toString();
		username = getIntent().getStringExtra("username");
		isComingCall = getIntent().getBooleanExtra("isComingCall", false);
		TextView nameView = (TextView) findViewById(R.id.tv_nick);
		statusView = (TextView) findViewById(R.id.tv_call_state);
		Button hangUpButton = (Button) findViewById(R.id.hang_up);
		nameView.setText(AppUtils.toMemberName(username));
		statusView.setText(isComingCall ? "视频通话请求" : getResources().getString(R.string.ring_calling));
		hangUpButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.hang_up) {
			statusView.setText(getResources().getString(R.string.hanging_up));
			try {
				if (isComingCall) {
					EMChatManager.getInstance().rejectCall();
				} else {
					EMChatManager.getInstance().endCall();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			saveCallRecord(1);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BenBenHelper.getInstance().videoCalling = false;
	}
}

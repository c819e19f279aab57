package com.torvano.benben.activity;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 高清回拨: 请求服务器回拨, 显示号码归属地; 回拨成功20秒后自动关闭
 */
@ContentView(R.layout.activity_calling_connecting)
public class CallingHeightActivity extends BaseActivity implements View.OnClickListener {

	static String phoneNumber;

	@ViewInject(R.id.call_name)
	private TextView nameView;
	@ViewInject(R.id.tv_number)
	private TextView numberView;
	@ViewInject(R.id.call_address)
	TextView addressView;
	@ViewInject(R.id.img_closecall)
	private ImageView closeButton;

	Handler heightHandler;
	MediaPlayer mediaPlayer;
	private boolean calling;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BenBenApplication.getInstance().addActivity(this);
		phoneNumber = getIntent().getStringExtra("phoneNumber");
		String name = getIntent().getStringExtra("name");
		nameView.setText(TextUtils.isEmpty(name) ? phoneNumber : name);
		numberView.setText(phoneNumber);
		closeButton.setOnClickListener(this);

		heightHandler = new CallingHeightHandler(this);
		new CallingHeightAddressThread(this).start();

		calling = true;
		playRingtone();
		if (!CallingActivity.requestCallBack(this, phoneNumber, new CallingHeightRequestCallback(this))) {
			showMessage(getString(R.string.network_not_connected));
			resetCall();
		}
	}

	void showMessage(String message) {
		if (isFinishing()) {
			return;
		}
		new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
				.setPositiveButton("确定", new CallingHeightCancelListener(this)).show();
	}

	/** 停止铃声 */
	void resetCall() {
		calling = false;
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	private void playRingtone() {
		mediaPlayer = MediaPlayer.create(this, R.raw.call);
		if (mediaPlayer != null) {
			mediaPlayer.setOnCompletionListener(new CallingHeightCompletionListener(this));
			mediaPlayer.start();
		}
	}

	void replayRingtone() {
		if (calling) {
			playRingtone();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_closecall) {
			resetCall();
			heightHandler.post(new FinishCallingHeightRunnable(this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		resetCall();
		heightHandler.removeCallbacksAndMessages(null);
	}
}

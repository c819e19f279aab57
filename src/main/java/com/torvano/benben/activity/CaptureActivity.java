/*
 * Handles a scanned text that arrives in the intent extra scan_text. A non-empty value plays a
 * beep, vibrates for 200 ms, opens showScanActivity with the value as extra text, and finishes.
 * Without a value the screen stays open, and only its back button acts.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;

/**
 * 扫描二维码. 相机是设备, 这里不重建: 扫描得到的文字由启动它的intent的"scan_text"给出(相机的替身),
 * 之后照常提示音、震动, 把文字交给showScanActivity.
 */
public class CaptureActivity extends BaseActivity {
	private MediaPlayer mediaPlayer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		BenBenApplication.getInstance().addActivity(this);
		findViewById(R.id.capture_back).setOnClickListener(new CaptureBackClickListener(this));
		initBeepSound();
		String text = getIntent().getStringExtra("scan_text");
		if (!TextUtils.isEmpty(text)) {
			handleDecode(text);
		}
	}

	private void initBeepSound() {
		// Volume keys adjust the music stream, which is the default stream for the beep player.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mediaPlayer = MediaPlayer.create(this, R.raw.beep);
		// create may return null; the beep is then skipped, but vibration and navigation still
		// happen.
		if (mediaPlayer != null) {
			mediaPlayer.setOnCompletionListener(new CaptureCompletionListener(this));
		}
	}

	/** 扫描成功: 提示后显示结果 */
	void handleDecode(String text) {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(200L);
		}
		startActivity(new Intent(this, showScanActivity.class).putExtra("text", text));
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
	}
}

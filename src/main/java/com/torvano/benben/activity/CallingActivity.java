/*
 * Standard callback screen. It shows the callee and starts CallingAddressThread, with
 * CallingTextHandler created just before it for the location text. It then rings with a
 * chronometer counting from now and posts the callback request. The number and location text are
 * static, so other classes can read them. resetCall extends the base version by also cancelling
 * the connect timer and stopping the chronometer. Stop ends the call and finishes after 300 ms,
 * and onDestroy drops that pending finish.
 */
package com.torvano.benben.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvano.benben.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Timer;

/**
 * 回拨电话: 请求服务器回拨, 显示号码归属地, 呼叫中循环播放铃声并定时提示正在连接
 */
@ContentView(R.layout.activity_calling)
public class CallingActivity extends CallBackActivity implements View.OnClickListener {

	static String phoneNumber;
	/** 号码归属地 */
	static String statusText;

	@ViewInject(R.id.call_name)
	private TextView nameView;
	@ViewInject(R.id.tv_number)
	private TextView numberView;
	@ViewInject(R.id.call_address)
	TextView statusView;
	@ViewInject(R.id.ch_timer)
	private Chronometer timer;
	@ViewInject(R.id.ll_stopcalling)
	private LinearLayout stopLayout;
	@ViewInject(R.id.ll_addressbook)
	private LinearLayout addressBookLayout;

	Handler addressHandler;
	Timer connectTimer;
	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		phoneNumber = showCallee(nameView, numberView);
		stopLayout.setOnClickListener(this);
		addressBookLayout.setOnClickListener(this);

		addressHandler = new CallingTextHandler(this);
		new CallingAddressThread(this).start();

		startRinging();
		timer.setBase(SystemClock.elapsedRealtime());
		timer.start();
		requestCallBack(phoneNumber, new CallingRequestCallback(this));
	}

	@Override
	MediaPlayer.OnCompletionListener newCompletionListener() {
		return new CallingCompletionListener(this);
	}

	@Override
	DialogInterface.OnClickListener newCancelListener() {
		return new CallingCancelListener(this);
	}

	/** 停止铃声、连接提示和计时 */
	@Override
	void resetCall() {
		super.resetCall();
		// connectTimer may never have been set or may already be cancelled, hence the null check
		// and the reset to null.
		if (connectTimer != null) {
			connectTimer.cancel();
			connectTimer = null;
		}
		// Stopping a chronometer is harmless even if it already stopped; resetCall also runs from
		// the base onDestroy.
		timer.stop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_stopcalling:
			resetCall();
			// The finish is delayed 300 ms after ringing stops.
			handler.postDelayed(new FinishBaseActivityRunnable(this), 300);
			break;
		case R.id.ll_addressbook:
			startActivity(new Intent(this, AddressBookActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the delayed finish if the activity is destroyed before it runs.
		handler.removeCallbacksAndMessages(null);
	}
}

/*
 * HD callback screen. It shows the callee, creates heightHandler and then starts
 * CallingHeightAddressThread to look up the number's location. It then rings and posts the
 * callback request. The close button stops ringing and queues the finish on heightHandler;
 * onDestroy clears that handler's queue so nothing pending runs after the activity is gone.
 */
package com.torvano.benben.activity;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 高清回拨: 请求服务器回拨, 显示号码归属地; 回拨成功20秒后自动关闭
 */
@ContentView(R.layout.activity_calling_connecting)
public class CallingHeightActivity extends CallBackActivity implements View.OnClickListener {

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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		phoneNumber = showCallee(nameView, numberView);
		closeButton.setOnClickListener(this);

		heightHandler = new CallingHeightHandler(this);
		new CallingHeightAddressThread(this).start();

		startRinging();
		requestCallBack(phoneNumber, new CallingHeightRequestCallback(this));
	}

	@Override
	MediaPlayer.OnCompletionListener newCompletionListener() {
		return new CallingHeightCompletionListener(this);
	}

	@Override
	DialogInterface.OnClickListener newCancelListener() {
		return new CallingHeightCancelListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_closecall) {
			// Ringing stops first, then the finish is queued rather than run inline.
			resetCall();
			heightHandler.post(new FinishCallingHeightRunnable(this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		heightHandler.removeCallbacksAndMessages(null);
	}
}

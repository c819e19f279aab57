package com.torvano.benben.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Timer;

/**
 * 回拨电话: 请求服务器回拨, 显示号码归属地, 呼叫中循环播放铃声并定时提示正在连接
 */
@ContentView(R.layout.activity_calling)
public class CallingActivity extends BaseActivity implements View.OnClickListener {

	/** 回拨接口(CallingHeightActivity同样使用) */
	static final String CALL_BACK_URL = "http://www.shopapp.example/phoneapi/index.php?act=phone_vos&op=call_back";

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
	MediaPlayer mediaPlayer;
	private boolean calling;
	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BenBenApplication.getInstance().addActivity(this);
		phoneNumber = getIntent().getStringExtra("phoneNumber");
		String name = getIntent().getStringExtra("name");
		nameView.setText(TextUtils.isEmpty(name) ? phoneNumber : name);
		numberView.setText(phoneNumber);
		stopLayout.setOnClickListener(this);
		addressBookLayout.setOnClickListener(this);

		addressHandler = new CallingTextHandler(this);
		new CallingAddressThread(this).start();

		calling = true;
		playRingtone();
		timer.setBase(SystemClock.elapsedRealtime());
		timer.start();
		if (!requestCallBack(this, phoneNumber, new CallingRequestCallback(this))) {
			showMessage(getString(R.string.network_not_connected));
			resetCall();
		}
	}

	/** 请求服务器回拨本机与number; 没有网络时不请求, 返回false */
	static boolean requestCallBack(Context context, String number, RequestCallBack<String> callback) {
		if (!AppUtils.isNetworkAvailable(context)) {
			return false;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_name", UserSession.getInstance().getMemberName());
		params.addBodyParameter("store_id", String.valueOf(BenBenApplication.getInstance().getStoreId()));
		params.addBodyParameter("phone", number);
		new HttpUtils(10000).send(HttpMethod.POST, CALL_BACK_URL, params, callback);
		return true;
	}

	void showMessage(String message) {
		if (isFinishing()) {
			return;
		}
		new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
				.setPositiveButton("确定", new CallingCancelListener(this)).show();
	}

	/** 停止铃声、连接提示和计时 */
	void resetCall() {
		calling = false;
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (connectTimer != null) {
			connectTimer.cancel();
			connectTimer = null;
		}
		timer.stop();
	}

	private void playRingtone() {
		mediaPlayer = MediaPlayer.create(this, R.raw.call);
		if (mediaPlayer != null) {
			mediaPlayer.setOnCompletionListener(new CallingCompletionListener(this));
			mediaPlayer.start();
		}
	}

	/** 铃声播放完后, 仍在呼叫时再播放一遍 */
	void replayRingtone() {
		if (calling) {
			playRingtone();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_stopcalling:
			resetCall();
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
		resetCall();
		handler.removeCallbacksAndMessages(null);
	}
}

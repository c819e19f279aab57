/*
 * Base for the two callback screens. It shows the callee from the intent extras phoneNumber and
 * name, asks the server to call back, and loops a ringtone while calling. startRinging sets the
 * calling flag before playing, and replayRingtone restarts the sound only while that flag is still
 * set. resetCall clears the flag and releases the player; it runs when there is no network, on
 * destroy, and from subclasses. Message dialogs are not cancelable, so only the subclass's OK
 * listener closes them.
 */
package com.torvano.benben.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * 回拨页面(CallingActivity, CallingHeightActivity)共同的部分: 显示被叫, 请求服务器回拨,
 * 呼叫中循环播放铃声, 提示消息确定后关闭页面
 */
abstract class CallBackActivity extends BaseActivity {

	static final String CALL_BACK_URL = "http://www.shopapp.example/phoneapi/index.php?act=phone_vos&op=call_back";

	MediaPlayer mediaPlayer;
	private boolean calling;

	/** 铃声播放完时的监听(再播放一遍) */
	abstract MediaPlayer.OnCompletionListener newCompletionListener();

	/** 提示消息的确定按钮(关闭页面) */
	abstract DialogInterface.OnClickListener newCancelListener();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BenBenApplication.getInstance().addActivity(this);
	}

	/** 显示被叫的名字(没有时显示号码)和号码, 返回号码 */
	String showCallee(TextView nameView, TextView numberView) {
		String number = getIntent().getStringExtra("phoneNumber");
		String name = getIntent().getStringExtra("name");
		// A missing or empty name falls back to showing the number in both views.
		nameView.setText(TextUtils.isEmpty(name) ? number : name);
		numberView.setText(number);
		return number;
	}

	void startRinging() {
		calling = true;
		playRingtone();
	}

	/** 请求服务器回拨本机与number; 没有网络时提示并停止呼叫 */
	void requestCallBack(String number, RequestCallBack<String> callback) {
		// Without a network the server is never contacted: the user gets a message and ringing
		// stops.
		if (!AppUtils.isNetworkAvailable(this)) {
			showMessage(getString(R.string.network_not_connected));
			resetCall();
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_name", UserSession.getInstance().getMemberName());
		params.addBodyParameter("store_id", String.valueOf(BenBenApplication.getInstance().getStoreId()));
		params.addBodyParameter("phone", number);
		// Posts member name, store id and callee with a 10000 ms timeout; the subclass's callback
		// handles the reply.
		new HttpUtils(10000).send(HttpMethod.POST, CALL_BACK_URL, params, callback);
	}

	void showMessage(String message) {
		// No dialog is built once the activity is finishing, because it could no longer attach to
		// the window.
		if (isFinishing()) {
			return;
		}
		new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
				.setPositiveButton("确定", newCancelListener()).show();
	}

	/** 停止铃声 */
	void resetCall() {
		// The flag is cleared before the player is released, so a later completion callback cannot
		// restart the ringtone.
		calling = false;
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	private void playRingtone() {
		// MediaPlayer.create returns null if the sound cannot be prepared; then nothing plays,
		// though calling stays true.
		mediaPlayer = MediaPlayer.create(this, R.raw.call);
		if (mediaPlayer != null) {
			mediaPlayer.setOnCompletionListener(newCompletionListener());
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
	protected void onDestroy() {
		super.onDestroy();
		resetCall();
	}
}

/*
 * Runs phone verification in a dialog. show builds the views, registers an SDK handler and shows
 * the dialog; the buttons request or submit a code for the fixed COUNTRY, and results come back as
 * toasts. Only a successful submit closes the dialog and passes the SDK's event, result and data
 * to the caller's handler, and any dismissal unregisters the SDK handler.
 */
package com.torvano.benben.sms;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.torvano.benben.R;
import com.torvano.benben.utils.AppUtils;

/**
 * 短信验证对话框: 输入手机号获取验证码, 再提交验证码. 验证通过后把结果(country, phone)交给setEventHandler设置的EventHandler.
 */
public class SmsVerifier implements View.OnClickListener, DialogInterface.OnDismissListener {

	private static final String COUNTRY = "86";

	private EventHandler eventHandler;
	private Context context;
	private Dialog dialog;
	private EditText phoneInput;
	private EditText codeInput;

	// 接收SMSSDK的结果, 只处理获取/提交验证码两种事件
	private final EventHandler sdkHandler = new EventHandler() {
		@Override
		public void afterEvent(int event, int result, Object data) {
			onSdkEvent(event, result, data);
		}
	};

	public void setEventHandler(EventHandler handler) {
		this.eventHandler = handler;
	}

	public void show(Context context) {
		this.context = context;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_sms_verify);
		phoneInput = (EditText) dialog.findViewById(R.id.sms_phone_input);
		codeInput = (EditText) dialog.findViewById(R.id.sms_code_input);
		dialog.findViewById(R.id.sms_get_code).setOnClickListener(this);
		dialog.findViewById(R.id.sms_submit).setOnClickListener(this);
		dialog.setOnDismissListener(this);
		SMSSDK.registerEventHandler(sdkHandler);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// The phone is checked first for both buttons, so submitting with a bad number shows only
		// the phone toast.
		String phone = phoneInput.getText().toString().trim();
		if (!AppUtils.isPhoneNumber(phone)) {
			AppUtils.showToast(context, "请输入正确的手机号码");
		} else if (v.getId() == R.id.sms_get_code) {
			SMSSDK.getVerificationCode(COUNTRY, phone);
		} else {
			String code = codeInput.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				AppUtils.showToast(context, "请输入验证码");
			} else {
				SMSSDK.submitVerificationCode(COUNTRY, phone, code);
			}
		}
	}

	/**
	 * Other event types are ignored. The caller's handler is told only when a submit completes,
	 * and only after the dismiss, which also unregisters the SDK handler through onDismiss.
	 */
	final void onSdkEvent(int event, int result, Object data) {
		if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
			AppUtils.showToast(context, result == SMSSDK.RESULT_COMPLETE ? "验证码已发送" : "获取验证码失败");
		} else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
			if (result != SMSSDK.RESULT_COMPLETE) {
				AppUtils.showToast(context, "验证码错误");
				return;
			}
			dialog.dismiss();
			if (eventHandler != null) {
				eventHandler.afterEvent(event, result, data);
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface d) {
		SMSSDK.unregisterEventHandler(sdkHandler);
	}
}

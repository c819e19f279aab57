/*
 * Lets the logged-in user top up with a prepaid card code. The phone field shows the login name,
 * this fragment acts as the input's TextWatcher to keep cardPassword in step with the text, and
 * the submit button is handled by KamiChargeClickListener. submitCard encrypts the code, shows the
 * loading dialog and posts the code with the member data, and KamiChargeCallback receives the
 * reply. showResultDialog reports an outcome through a dialog whose button is bound to
 * ChargeDialogDismissListener.
 */
package com.torvano.benben.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.utils.crypto.PasswordEncryptor;
import com.torvano.benben.view.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 卡密充值碎片
 */
@SuppressLint({ "InflateParams", "NewApi", "ResourceAsColor" })
public class KamiChargeFragment extends Fragment implements TextWatcher {

	@ViewInject(R.id.tv_charge_kami_phone)
	private TextView phoneView;
	@ViewInject(R.id.et_charge_kami_input)
	private EditText cardInput;
	@ViewInject(R.id.btn_charge_kami_submit)
	Button submitButton;

	// cardPassword is null until the first text change, so submitting before typing takes the
	// "please enter the card password" branch.
	private String memberName, cardPassword; // memberName:登录用户名 ; cardPassword:充值卡密
	LoadingDialog loadingDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_kami_phone, null);
		ViewUtils.inject(this, rootView);
		memberName = UserSession.getInstance().getUserName(); // 当前登录用户的手机号
		// Created once per view and shown by submitCard just before the request is sent.
		loadingDialog = new LoadingDialog(getActivity(), R.style.loading_dialog, "正在支付..");
		return rootView;
	}

	// 在view创建完成以后需要进行的操作都在此方法中
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindListeners();
	}

	private void bindListeners() {
		phoneView.setText(memberName);
		// Registers this fragment as the watcher, so afterTextChanged updates cardPassword on
		// every edit.
		cardInput.addTextChangedListener(this);
		submitButton.setOnClickListener(new KamiChargeClickListener(this));
	}

	/**
	 * 提交用户输入的卡密,请求网络
	 */
	protected void submitCard() {
		if (AppUtils.isNetworkAvailable(getActivity())) {
			// The request times out after 10 seconds.
			HttpUtils http = new HttpUtils(10000);
			// 这个方法用于设置客户端的Http缓存过期时间，0表示不缓存
			http.configCurrentHttpCacheExpiry(0);
			try {
				// A null or blank code never reaches the network. For example, an input of three
				// spaces is stored as "" after trimming and triggers the toast.
				if (cardPassword != null && !cardPassword.equals("")) {
					// 加密用户输入的卡密
					String cardPwd = PasswordEncryptor.encrypt(cardPassword);
					// 设置请求参数
					RequestParams rp = new RequestParams();
					// Sent as POST body parameters; re_mode, re_type and storeid are fixed values
					// here, and the card code is sent only in encrypted form.
					rp.addBodyParameter("membername", memberName);
					rp.addBodyParameter("cardpwd", cardPwd);
					rp.addBodyParameter("re_mode", "05");
					rp.addBodyParameter("re_type", "02");
					rp.addBodyParameter("storeid", 39 + "");
					rp.addBodyParameter("member_id", UserSession.getInstance().getMemberId());
					loadingDialog.show();
					http.send(HttpMethod.POST, "http://www.shop-app.example/shop/index.php"
									+ "?act=phone_vos&op=pay_card",
							rp, new KamiChargeCallback(this));
				} else {
					AppUtils.showToast(getActivity(), "请输入充值卡密码");
					/* 此处要设置按钮的状态为enabled */
					submitButton.setEnabled(true);
					submitButton.setClickable(true);
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		} else {
			AppUtils.showToast(getActivity(), "请检查网络设置");
			/* 此处要设置按钮的状态为enabled */
			submitButton.setEnabled(true);
			submitButton.setClickable(true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// 输入框字符串发生变化后促发此方法，存储用户的充值卡密
		cardPassword = cardInput.getText().toString().trim();
	}

	/**
	 * 提交充值卡密后显示提示信息
	 */
	public void showResultDialog(Context context, String msg, Button submitButton) {
		// The dialog cannot be cancelled, so the user must press the confirm button; its listener
		// receives the submit button passed in as a parameter, not this fragment's field.
		AlertDialog.Builder builder = new Builder(context);
		builder.setTitle("充值结果");
		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new ChargeDialogDismissListener(this,submitButton));
		builder.create().show();
	}
}

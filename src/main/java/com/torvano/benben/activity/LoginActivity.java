/*
 * Handles the login screen: username and password login, an invitation check, SMS verification and
 * password recovery, over a background video. The login click sends a signed POST;
 * handleLoginResponse parses the reply, stores the member id, store id and store flag in
 * UserSession, then logs into the chat service with a name built from the username and the local
 * store id, and hands the member data to LoginChatCallback. requestMemberInfo and downloadAvatar
 * are follow-up steps that pass their results on through callbacks and a worker thread.
 */
package com.torvano.benben.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.easemob.chat.EMChatManager;
import com.torvano.benben.BenBenHelper;
import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.DialogUtils;
import com.torvano.benben.domain.UserProfileBean;
import com.torvano.benben.search.ProfileManager;
import com.torvano.benben.sms.SmsVerifier;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.view.MCVideoView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 登录页面
 */
@SuppressLint("SetJavaScriptEnabled")
@ContentView(R.layout.activity_login)
public class LoginActivity extends Activity implements OnClickListener {

	@ViewInject(R.id.videoview)
	private MCVideoView videoView;

	@ViewInject(R.id.et_username)
	private EditText usernameEdit;

	@ViewInject(R.id.et_password)
	EditText passwordEdit;

	@ViewInject(R.id.btn_login)
	private Button loginButton;

	@ViewInject(R.id.btn_sms)
	private TextView inviteButton;
	
	@ViewInject(R.id.btn_sms_login)
	private TextView smsButton;

	@ViewInject(R.id.tv_forget_pwd)
	private TextView forgetButton;

	/**
	 * Read only in onResume; while it is false, every resume restarts the video.
	 */
	private boolean videoPaused = false;

	/**
	 * Set on the login click and read again in handleLoginResponse, so a response must come after
	 * that click.
	 */
	String username;
	private String password;

	/**
	 * Assigned only in the login branch of onClick; handleLoginResponse dismisses it on failure
	 * and assumes it exists.
	 */
	ProgressDialog progressDialog;

	private String storeId;

	JSONObject response = null;

	/**
	 * Read once in onCreate and sent as the storeid parameter of the invitation check and the
	 * signed login.
	 */
	private int localStoreId;
	
	/**
	 * A result other than "ok" dismisses the dialog and shows datas.errorText. Any parse failure,
	 * including a missing key, is caught and only printed.
	 */
	public void handleLoginResponse(String res) {
		try {
			response = new JSONObject(res);
			AppUtils.log("------LoginActivity服务器返回的数据------"+res);
			String result = response.getString("result");
			if ("ok".equals(result)) {
				UserSession session = UserSession.getInstance();
				JSONObject memberObj = response.getJSONObject("datas");

				storeId = memberObj.getString("store_id");// 商店ID
				String memberId = response.getJSONObject("datas").getString("member_id");
				String isStore = response.getJSONObject("datas")
						.getString("is_store");
				session.setMemberId(memberId);
				session.setStoreId(storeId);
				// A non-numeric is_store throws here, which is caught below, so the chat login is
				// then skipped.
				session.setIsStore(Integer.parseInt(isStore));
				
				// The local store id, not the server's store_id, is what the chat username is
				// built from.
				final int localStore = BenBenApplication.getInstance().getLocalStoreId();
				
				String myUsername = AppUtils.getChatUsername(username, localStore);
				
				//登录环信
				EMChatManager.getInstance().login(myUsername, password,new LoginChatCallback(this,memberObj,session, localStore));
			} else {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				String error = response.getJSONObject("datas").getString("errorText");
				AppUtils.showToast(this, error);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取会员信息
	protected void requestMemberInfo(String memberName, String storeId) {

		// An empty bean, passed to the callback to be filled from the reply.
		final UserProfileBean currentUser = new UserProfileBean();

		if (AppUtils.isNetworkAvailable(this)) {
			HttpUtils http = new HttpUtils(1000*10);
			// With this expiry, a repeated GET within ten seconds may be answered from the xUtils
			// cache.
			http.configCurrentHttpCacheExpiry(1000*10);
			final ProfileManager profileManager = ProfileManager.getInstance();
			String url = "http://www.shopserver.example/phoneapi/index.php?act=socializing_setting&op=get_member_infopro&tag=me&member_name="
					+ memberName + "&store_id=" + storeId;

			http.send(HttpRequest.HttpMethod.GET, url, new LoginRequestCallback(this, currentUser, memberName, profileManager));

		} else {
			AppUtils.showToast(this, "请检查网络连接");
		}
	}

	// 下载头像
	final void downloadAvatar(String avatarName) {
		// The literal text "null" counts as no avatar, the same as an empty name.
		if (TextUtils.isEmpty(avatarName) || "null".equals(avatarName)) {
			return;
		}

		String avatarUrl = "http://www.shopserver.example/data/upload/mobile/useravatar/"
				+ avatarName;
		// Runs the download on its own thread so the UI thread does not block.
		new AvatarDownloadThread(this, avatarUrl).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before ViewUtils.inject, which sets the content view from @ContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		BenBenApplication.getInstance().addActivity(this);
		localStoreId = BenBenApplication.getInstance().getLocalStoreId();

		// 注入view和事件
		ViewUtils.inject(this);

		// Listeners are attached only after injection; before it the annotated fields are null.
		usernameEdit.addTextChangedListener(new ClearTextWatcher(this));

		// Pre-fills the username stored in BenBenHelper, if there is one.
		if (BenBenHelper.getInstance().getUsername() != null) {
			usernameEdit.setText(BenBenHelper.getInstance().getUsername());
		}

		loginButton.setOnClickListener(this);
		inviteButton.setOnClickListener(this);
		smsButton.setOnClickListener(this);
		forgetButton.setOnClickListener(this);

		// Guarded in case the layout has no video view.
		if (null != videoView) {
			Uri uri = Uri.parse("android.resource://" + getPackageName() + "/"
					+ R.raw.video);
			videoView.initVideo(this, uri);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			// Both fields are trimmed, so spaces at the start or end of a password are dropped.
			username = usernameEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
				AppUtils.showToast(this, "用户名或者密码不能为空");
				return;
			}

			if (AppUtils.isNetworkAvailable(this)) {
				HttpUtils http = new HttpUtils(1000*10);
				RequestParams param = new RequestParams();
				List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
				paramsList.add(new BasicNameValuePair("username", username));
				paramsList.add(new BasicNameValuePair("password", password));
				paramsList.add(new BasicNameValuePair("client", "android"));
				paramsList.add(new BasicNameValuePair("storeid", localStoreId+""));

				// A new value is made for each login and used both as a body field and as input to
				// the signature.
				String encrpt = AppUtils.generateEncrypt();
				paramsList.add(new BasicNameValuePair("encrypt", encrpt));
				
				// 参数集合
				Map<String,String> signMap = new HashMap<String, String>();
				// The signed map repeats the four plain body fields; encrypt and sign themselves
				// are not part of it.
				signMap.put("username", username);
				signMap.put("password", password);
				signMap.put("client", "android");
				signMap.put("storeid", localStoreId+"");
				
				// 签名
				String signature = AppUtils.getSign(signMap, encrpt);
				
				paramsList.add(new BasicNameValuePair("sign",signature));

				param.addBodyParameter(paramsList);
				// Shown before sending; on a failed result handleLoginResponse dismisses it.
				progressDialog = DialogUtils.showProgressDialog(this, "正在登录,请稍候");
				http.send(HttpMethod.POST,
						"https://www.shopserver.example/mobile/index.php?act=login&op=index",
						param, new LoginResultCallback(this));

			} else {
				AppUtils.showToast(this, getResources().getString(R.string.network_not_connected));
			}
			break;
		case R.id.btn_sms:
			if (AppUtils.isNetworkAvailable(this)) {
				HttpUtils httpUtils = new HttpUtils(1000*10);
				String url = "http://www.shopserver.example/mobile/index.php?act=login&op=is_invit&storeid="+localStoreId;
				// The reply is handled by InviterSettingCallback, which holds this activity.
				httpUtils.send(HttpRequest.HttpMethod.GET, url, new InviterSettingCallback(this));
			} else {
				AppUtils.showToast(this, "请检查网络!");
			}
			break;
		case R.id.btn_sms_login:
			SmsVerifier verifirer = new SmsVerifier();
			// The handler gets this activity so verification events can reach it.
			verifirer.setEventHandler(new SmsEventHandler2(this));
			verifirer.show(this);
			break;
		case R.id.tv_forget_pwd:
			startActivity(new Intent(this, ForgetPasswordActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 如果视频没有暂停，则继续播放
		if (!videoPaused && videoView != null) {
			videoView.start();
		}
	}

	/**
	 * 提交用户信息
	 */
	final void submitSmsUserInfo(String phone, String zone) {
		Random rnd = new Random();
		// Math.abs(Integer.MIN_VALUE) stays negative, so in that one case the id keeps a minus
		// sign.
		String id = String.valueOf(Math.abs(rnd.nextInt()));
		String country = zone;
		SMSSDK.submitUserInfo(id, "SmsSDK_User_" + id, null, phone, country);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// Back exits the whole app through the application and returns true so the key goes no
		// further.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ret = true;
			BenBenApplication.getInstance().exitApp();
			finish();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (videoView != null) {
			// Stops playback and frees the video when the screen is destroyed.
			videoView.stopPlayback();
		}
	}
}

/*
 * Runs the sign-up screen, where the username is a phone number and an optional inviter phone
 * number can be given. onClick checks the fields in a fixed order and, if the network is up, calls
 * doRegisterAction. That method checks the same rules again, builds the POST body, adds an
 * encryption factor and a signature over the same fields, shows progressDialog, and sends the
 * request with a RegisterCallback that holds this activity. handleRegisterResponse reads the
 * server's JSON reply, closes that dialog and finishes the screen on success. A looping background
 * video starts in onResume and stops in onDestroy.
 */
package com.torvano.benben.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.DialogUtils;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.view.MCVideoView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 
 * 注册页面
 *
 *
 */
@ContentView(R.layout.activity_register)
public class RegisterActivity extends Activity implements View.OnClickListener
{
		
	private String username;	//用户名，也是手机号码
	private String password;	//密码
	private String passwordConfirm;	//再次确认的密码
	private String inviter;	//邀请人手机号码
	private String storeId;	//店铺id
	
	@ViewInject(R.id.username_input)
	private EditText usernameInput;
	@ViewInject(R.id.password_input)
	private EditText passwordInput;
	@ViewInject(R.id.password_confirm)
	private EditText confirmInput;
	@ViewInject(R.id.invite_input)
	private EditText inviteInput;
	
	@ViewInject(R.id.register_button)
	private Button registerButton;	//注册按钮
	
	@ViewInject(R.id.login_link)
	private TextView loginLink;
	
	
	private Activity activity;
	
	@ViewInject(R.id.videoview)
	private MCVideoView videoView;
	
	/**
	 * Set once in onCreate from the session. It only decides whether the invite field is enabled
	 * and which hint it shows.
	 */
	private boolean inviteEnabled;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		activity = this;
		
		// Fills the @ViewInject fields and applies the @ContentView layout, so it must run before
		// inviteInput and the other views are first used below.
		ViewUtils.inject(activity);
		// 限制只能输入数字
		inviteInput.setInputType(3);
		
		inviteEnabled = UserSession.getInstance().canInvite();
		if(inviteEnabled){
			inviteInput.setEnabled(true);
			inviteInput.setHint("请输入邀请人的手机号");
		}else{
			inviteInput.setEnabled(false);
			inviteInput.setHint("没有邀请权限");
		}
		
		storeId = BenBenApplication.getInstance().getStoreId()+"";
		registerButton.setOnClickListener(this);
		loginLink.setOnClickListener(this);
		findViewById(R.id.titlebar_back).setOnClickListener(this);
		
		// The video view is optional in the layout, so every use of it is guarded, including in
		// onResume and onDestroy.
		if (videoView != null)
		{
			videoView.initVideo(this, Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.login_demo));
		}
		
		
	}
	/**
	 * Expects an object with "result". "ok" shows a toast and finishes the screen. Any other value
	 * reads datas.errorText, so {"result":"x","datas":{"errorText":"e"}} shows "e". The dialog is
	 * dismissed on every path, parse errors included. This relies on progressDialog having been
	 * set in doRegisterAction before the request went out.
	 */
	protected void handleRegisterResponse(String data) {
		AppUtils.log("--11==RegisterActivity==data:" + data);
		try
		{
			JSONObject json = new JSONObject(data);
			if(json.getString("result").equals("ok")){
				if(progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				AppUtils.showToast(activity, "注册成功,请登录");
				finish();
			}else {
				if(progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				JSONObject jsonObj = json.getJSONObject("datas");
				String errorText = jsonObj.getString("errorText");
				AppUtils.showToast(activity, errorText);
				
			}
		}
		catch (Exception e)
		{
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.register_button:
			username = usernameInput.getText().toString().trim();
			password = passwordInput.getText().toString().trim();
			// The confirmation and the inviter are not trimmed, unlike username and password, so a
			// trailing space in either one makes the later equality checks fail.
			passwordConfirm = confirmInput.getText().toString();
			inviter = inviteInput.getText().toString();
			if(TextUtils.isEmpty(username)){
				AppUtils.showToast(activity, "用户名不能为空");
				usernameInput.requestFocus();
			}else if(!AppUtils.isPhoneNumber(username)){
				AppUtils.showToast(activity, "请输入正确的手机号码");
				
			}else if(TextUtils.isEmpty(password)){
				AppUtils.showToast(activity, "密码不能为空");
				passwordInput.requestFocus();
			}else if(TextUtils.isEmpty(passwordConfirm)){
				AppUtils.showToast(activity, "确认密码不能为空");
				confirmInput.requestFocus();
			}else if(password.length() < 6 || passwordConfirm.length() < 6){
				AppUtils.showToast(activity, "密码长度必须不小于6位");
			}else if(!password.equals(passwordConfirm)){
				AppUtils.showToast(activity, "两次输入的密码不一致");
			}else if(!TextUtils.isEmpty(inviter)){
				//邀请人验证
				if(!AppUtils.isPhoneNumber(inviter)){
					AppUtils.showToast(activity, "请输入正确的邀请号");
				}else if(inviter.equals(username)){
					AppUtils.showToast(activity, "不能输入自己的号作为邀请号");
				}else{
					if(AppUtils.isNetworkAvailable(this)){
						doRegisterAction();
					}
				}
			}
			else{
				if(AppUtils.isNetworkAvailable(this)){
					doRegisterAction();
				}
			}
			
			 
			break;
		case R.id.login_link:
		case R.id.titlebar_back:
			//返回按钮
			activity.finish();
			break;
	}
		
	}
	/**
	 * something to do when user want to register an account 
	 */
	private void doRegisterAction(){
		// Repeats the onClick rules so that this method never sends bad input, whoever calls it.
		// Any failure shows one generic string resource.
		if(TextUtils.isEmpty(username) || !AppUtils.isPhoneNumber(username)
			|| TextUtils.isEmpty(password) || !password.equals(passwordConfirm)
			|| password.length() < 6 || passwordConfirm.length() < 6){
			AppUtils.showToast(this, getResources().getString(R.string.register_input_info_wrong));
		}else{
			/*request data*/
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("username",username));
			formparams.add(new BasicNameValuePair("password",password));
			formparams.add(new BasicNameValuePair("password_confirm", passwordConfirm));
			formparams.add(new BasicNameValuePair("storeid",storeId+""));
			
			// The body always carries invitername, empty when it does not pass the checks. The
			// signed map gets the key only when it passes, so an empty inviter is left out of the
			// signature.
			if(!TextUtils.isEmpty(inviter) && AppUtils.isPhoneNumber(inviter) && !inviter.equals(username))
			{
				formparams.add(new BasicNameValuePair("invitername", inviter));
			}else
			{
				formparams.add(new BasicNameValuePair("invitername",""));
			}
			
			// The factor is fetched once and used both as the "encrypt" parameter and as the
			// signing input, so the two always match.
			String theEncryptionFactor = AppUtils.getEncryptionFactor();
			AppUtils.log("RegisterActivity----------加密因子theEncryptionFactor----------->" + theEncryptionFactor);
			formparams.add(new BasicNameValuePair("encrypt",theEncryptionFactor));
			
			Map<String, String> forms = new HashMap<String, String>();
			forms.put("username", username);
			forms.put("password", password);
			forms.put("password_confirm", passwordConfirm);
			forms.put("storeid", storeId);
			if(!TextUtils.isEmpty(inviter) && AppUtils.isPhoneNumber(inviter) && !inviter.equals(username))
			{
				forms.put("invitername", inviter);
			}
			
			String signed = AppUtils.sign(forms, theEncryptionFactor);
			AppUtils.log("RegisterActivity----------签名signed----------->" + signed);
			formparams.add(new BasicNameValuePair("sign",signed));
			
			// 10,000 ms timeout.
			HttpUtils loginHttpUtils = new HttpUtils(1000 * 10);
			RequestParams loginRegisterParams = new RequestParams();
			loginRegisterParams.addBodyParameter(formparams);
			// Assigned before send so the response handler has a dialog to dismiss.
			progressDialog = DialogUtils.showProgressDialog(this, "正在注册,请稍候");
			loginHttpUtils.send(HttpMethod.POST,
					"http://www.server.example/mobile/index.php?act=login&op=register", loginRegisterParams,
					new RegisterCallback(this));
		}
		
	}
	 /**
	  * Shared by doRegisterAction, which creates it, and handleRegisterResponse, which dismisses
	  * it.
	  */
	 ProgressDialog progressDialog;
	@Override
	protected void onResume()
	{
		super.onResume();
		
		if (videoView != null)
		{
			// Restarts playback on every return to the screen, because onDestroy is the only place
			// it stops.
			videoView.start();
		}
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		if (videoView != null)
		{
			videoView.stopPlayback();
		}
	}
}

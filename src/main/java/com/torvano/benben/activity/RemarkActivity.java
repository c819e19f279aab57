/*
 * Edits a friend's remark and blacklist flag. The friend is the "membernameby" extra, and the
 * nickname and current remark extras only choose the input hint. The blacklist switch starts from
 * a per-friend SharedPreferences file. Its changes go through BlacklistCheckListener, which is
 * given this activity and can call the public setBlacklist. Save posts the encoded remark text
 * with the store id and the logged-in name.
 */
package com.torvano.benben.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.view.SwitchButton;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;

public class RemarkActivity extends BaseActivity implements View.OnClickListener
{
	
	private String loginName;
	
	@ViewInject(R.id.titlebar_back)
	private LinearLayout backButton;
	@ViewInject(R.id.titlebar_title)
	private TextView titleText;
	@ViewInject(R.id.titlebar_save)
	private LinearLayout saveButton;


	@ViewInject(R.id.friend_remark_et)
	private EditText remarkInput;
	@ViewInject(R.id.friend_blacklist)
	private SwitchButton blacklistSwitch;
	
	private String memberName;
	private String friendRemarks;
	private int storeId;
	private String friendNickname;
	SharedPreferences blacklistPrefs;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remark);
		BenBenApplication.getInstance().addActivity(this);
		// Fills the @ViewInject fields used by the preferences code and initStatusBar, so it must
		// come before them.
		ViewUtils.inject(currentActivity);
		
		storeId = BenBenApplication.getInstance().getStoreId();
		
		memberName = getIntent().getStringExtra("membernameby");
		friendNickname = getIntent().getStringExtra("friend_nickname");
		friendRemarks = getIntent().getStringExtra("friend_remarks");
		
		loginName = UserSession.getInstance().getLoginName();
		
		// There is one preferences file per friend, named "balcklist" plus memberName, and
		// "isblack" defaults to false. This class only reads it.
		blacklistPrefs = getSharedPreferences("balcklist"+memberName, Context.MODE_PRIVATE);
		boolean isblack = blacklistPrefs.getBoolean("isblack", false);
		// The switch is set here, before initStatusBar attaches BlacklistCheckListener, so this
		// initial state does not fire the listener.
		if(isblack){
			
			
			blacklistSwitch.setChecked(true);
		}else{
			
			
			blacklistSwitch.setChecked(false);
		}
		
		initStatusBar();
	}
	
	private void initStatusBar(){
		backButton.setVisibility(View.VISIBLE);
		titleText.setText("备注");
		saveButton.setVisibility(View.VISIBLE);
			
		// The hint falls back from remark to nickname to memberName, and the literal text "null"
		// counts as absent. For example, remarks "null" with nickname "ab" gives the hint "ab".
		if(!TextUtils.isEmpty(friendRemarks) && !"null".equals(friendRemarks)){
			remarkInput.setHint(friendRemarks);
		}else if(!TextUtils.isEmpty(friendNickname) && !"null".equals(friendNickname)){
			remarkInput.setHint(friendNickname);
		}else{
			remarkInput.setHint(memberName);
		}
		
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		blacklistSwitch.setOnCheckedChangeListener(new BlacklistCheckListener(this));
	}
	/**
	 * Sends tag unchanged for this friend. The reply goes to RemarkNoopCallback. Without a network
	 * it only shows the check_network toast.
	 */
	public void setBlacklist(String tag){
		if (AppUtils.isNetworkAvailable(currentActivity))
		{
			HttpUtils httpUtilsToCancelRequest = new HttpUtils();
			// A cache expiry of 0 keeps xUtils from answering this POST from its HTTP cache.
			httpUtilsToCancelRequest.configCurrentHttpCacheExpiry(0L);
			
			RequestParams params = new RequestParams();
			params.addBodyParameter("store_id", storeId + "");
			params.addBodyParameter("member_name", loginName);
			params.addBodyParameter("member_name_by", memberName);
			params.addBodyParameter("tag", tag);
			httpUtilsToCancelRequest.send(HttpMethod.POST, "http://www.server.example/phoneapi/index.php?act=friendgroup_setting&op=blacklist", params, new  RemarkNoopCallback(RemarkActivity.this));
		}else
		{
			AppUtils.showToast(currentActivity, currentActivity.getResources().getString(R.string.check_network));
		}
	}
	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
			case R.id.titlebar_back:
				finish();
				break;
			case R.id.titlebar_save:
				submitRemark();
				break;
		}
	}
	String remarkText;
	private void submitRemark(){
		// Unlike setBlacklist, this sends with no network check, using a 10,000 ms timeout. The
		// reply is handled by RemarkSaveCallback.
		HttpUtils httpUtils = new HttpUtils(1000 * 10);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("storeid", storeId+"");
		requestParams.addBodyParameter("membername", loginName);
		requestParams.addBodyParameter("membernameby", memberName);
		remarkText = remarkInput.getText().toString();
		// The remark is passed through AppUtils.encode before sending, and the log line encodes it
		// a second time just for display.
		requestParams.addBodyParameter("remarks", AppUtils.encode(remarkText));
		AppUtils.log("转码后的备注----------------->" + AppUtils.encode(remarkText));
		
		
		httpUtils.send(HttpMethod.POST, "http://www.server.example/mobile/index.php?act=api_friendgroup&op=set_remarks", requestParams,new RemarkSaveCallback(this) );
	}

}

/*
 * Hosts ChatFragment in R.id.container, passing the intent extras to it as arguments. While alive,
 * the activity publishes itself in the static activityInstance.
 */
package com.torvano.benben.activity;

import android.os.Bundle;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.fragment.ChatFragment;

/**
 * 聊天页面, 内容在ChatFragment中. extras: userId(聊天用户名、群或聊天室id), chatType(1单聊 2群聊 3聊天室),
 * 以及可选的 forward_msg_id、shop_store_name 和打招呼用的 Tag、member_avatar、member_name、neaysay
 */
public class ChatActivity extends BaseActivity {
	/** 当前的聊天页面, 转发消息时先关闭它 */
	public static ChatActivity activityInstance;
	ChatFragment chatFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		BenBenApplication.getInstance().addActivity(this);
		activityInstance = this;
		// A recreated activity keeps the restored chat, which would otherwise be shown twice
		chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		if (chatFragment == null) {
			chatFragment = new ChatFragment();
			chatFragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only if it still points here, since a newer chat page may already have replaced
		// it.
		if (activityInstance == this) {
			activityInstance = null;
		}
	}
}

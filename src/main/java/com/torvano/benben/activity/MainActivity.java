package com.torvano.benben.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.torvano.benben.BenBenHelper;
import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.fragment.FriendsFragment2;
import com.torvano.benben.fragment.PersonFragment;
import com.torvano.benben.fragment.PhoneFragment2;
import com.torvano.benben.fragment.PlatformFragment2;
import com.torvano.benben.fragment.ShopFragment;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashSet;
import java.util.Set;

/**
 * 主页面: 底部5个标签(好友、电话、平台、商城、我的)切换各自的Fragment
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements View.OnClickListener {

	private static final int[] TAB_IDS = { R.id.ll_module1_container, R.id.ll_module2_container,
			R.id.ll_module3_container, R.id.ll_module4_container, R.id.ll_module5_container };

	@ViewInject(R.id.unread_label)
	private TextView unreadLabel;

	private Fragment[] fragments;
	private View[] tabs = new View[TAB_IDS.length];
	private int currentTab = -1;
	/** 显示时收到新消息: 刷新底部未读数和好友标签的徽标 */
	private final EMEventListener eventListener = new EMEventListener() {
		@Override
		public void onEvent(EMNotifierEvent event) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					initStatusBar();
				}
			});
		}
	};

	// 账号在别处登录 / 账号被删除 时的提示框
	AlertDialog.Builder conflictBuilder;
	AlertDialog.Builder removedBuilder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BenBenApplication.getInstance().addActivity(this);
		fragments = new Fragment[] { new FriendsFragment2(), new PhoneFragment2(), new PlatformFragment2(),
				new ShopFragment(), new PersonFragment() };
		for (int i = 0; i < TAB_IDS.length; i++) {
			tabs[i] = findViewById(TAB_IDS[i]);
			tabs[i].setOnClickListener(this);
		}
		showTab(0);
		//后台获取通话记录
		new CallRecordsThread(this).start();
		// 店铺信息
		String url = "http://www.shop.example/mobile/index.php?act=chat&op=is_store&storeid="
				+ BenBenApplication.getInstance().getStoreId();
		new HttpUtils(10000).send(HttpMethod.GET, url, new StoreInfoCallback(this));
		// 推送: 退出登录时停止过, 按店铺设置标签
		if (JPushInterface.isPushStopped(getApplicationContext())) {
			JPushInterface.resumePush(getApplicationContext());
		}
		Set<String> tags = new HashSet<String>();
		tags.add(String.valueOf(BenBenApplication.getInstance().getStoreId()));
		setPushTags(tags);
		checkAccountState(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		checkAccountState(intent);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (v.getId() == TAB_IDS[i]) {
				showTab(i);
			}
		}
	}

	private void showTab(int index) {
		if (index == currentTab) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (currentTab >= 0) {
			ft.hide(fragments[currentTab]);
			tabs[currentTab].setSelected(false);
		}
		if (!fragments[index].isAdded()) {
			ft.add(R.id.fl_fragment_container, fragments[index]);
		}
		ft.show(fragments[index]).commit();
		tabs[index].setSelected(true);
		currentTab = index;
	}

	/**
	 * 设置JPush标签, 超时时JPushTagCallback会再次调用
	 */
	void setPushTags(Set<String> tags) {
		JPushInterface.setTags(getApplicationContext(), tags, new JPushTagCallback(this, tags));
	}

	/**
	 * 刷新底部未读消息数
	 */
	public void initStatusBar() {
		int count = EMChatManager.getInstance().getUnreadMsgsCount();
		unreadLabel.setText(String.valueOf(count));
		unreadLabel.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
		((FriendsFragment2) fragments[0]).notifyStatus(true, true);
	}

	private void checkAccountState(Intent intent) {
		if (intent.getBooleanExtra("conflict", false)) {
			// 账号在别处登录: 提示框确定后退出聊天, LogoutCallback清空数据并转到登录页
			if (!isFinishing()) {
				conflictBuilder = new AlertDialog.Builder(this);
				conflictBuilder.setTitle(R.string.main_logoff_title).setMessage(R.string.main_conflict)
						.setCancelable(false).setPositiveButton(R.string.main_ok, new LogoutDialogClickListener(this));
				conflictBuilder.create().show();
			}
		} else if (intent.getBooleanExtra("account_removed", false)) {
			if (!isFinishing()) {
				removedBuilder = new AlertDialog.Builder(this);
				removedBuilder.setTitle(R.string.main_logoff_title).setMessage(R.string.main_account_removed)
						.setCancelable(false).setPositiveButton(R.string.main_ok, new ExitDialogClickListener(this));
				removedBuilder.create().show();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		initStatusBar();
		EMChatManager.getInstance().registerEventListener(eventListener);
		BenBenHelper.getInstance().pushActivity(this);
	}

	@Override
	protected void onPause() {
		EMChatManager.getInstance().unregisterEventListener(eventListener);
		super.onPause();
	}

	@Override
	protected void onStop() {
		BenBenHelper.getInstance().popActivity(this);
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 退出应用
			BenBenApplication.getInstance().exitApp();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

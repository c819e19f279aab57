/*
 * Shows a contact list passed in by the caller and turns each row into an invitation target once
 * the store's invitation text has been fetched. onCreate reads the store id from the application
 * singleton and the contact list from the intent, sets up the back bar and title, then calls
 * initStatusBar to request the text. The reply goes to InviteSmsCallback, which holds this
 * activity. bindFriendList is the only place the list gets an adapter and a click listener, so the
 * list stays empty until it runs.
 */
package com.torvano.benben.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.adapter.ContactAdapter;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.SortModel;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.view.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

@ContentView(R.layout.activity_friends)
public class InviteFriendsActivity extends BaseActivity implements OnClickListener  {

	/**
	 * Kept so helper calls that need a Context can pass the activity.
	 */
	InviteFriendsActivity self;

	private int storeId;

	@ViewInject(R.id.back_bar)
	private LinearLayout backLayout;

	@ViewInject(R.id.tv_center)
	private TextView titleView;
	
	// 联系人列表
	@ViewInject(R.id.lv_friend_list)
	private ListView friendList;

	/**
	 * Set only from the "invite_list" intent extra; null if the caller did not supply it.
	 */
	List<SortModel> inviteList;
	LoadingDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BenBenApplication.getInstance().addActivity(this);
		self = this;
		storeId = BenBenApplication.getInstance().getStoreId();
		// Unchecked cast of the serialized extra; a missing extra leaves inviteList null, and that
		// null is later handed to the adapter.
		inviteList = (List<SortModel>) getIntent().getSerializableExtra("invite_list");
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setClickable(true);
		backLayout.setOnClickListener(this);
		titleView.setText("邀请朋友");
		loadingDialog = new LoadingDialog(this, "");
		initStatusBar();
	}

	// 获取服务器数据
	private void initStatusBar() {
		
		// Without a network only a toast is shown: no dialog, no request, and bindFriendList is
		// never reached from here.
		if (AppUtils.isNetworkAvailable(self)) {
			loadingDialog.show();
			// Ten-second timeout, given in milliseconds (1000*10).
			HttpUtils http = new HttpUtils(1000*10);
			String url = "http://www.shopserver.example/phoneapi/index.php?act=phone_vos&op=get_inviter_text&store_id="+storeId;
			// The callback holds this activity so it can act on the activity when the reply
			// arrives.
			http.send(HttpMethod.GET, url, new InviteSmsCallback(this));
		} else {
			AppUtils.showToast(self, getResources().getString(R.string.net_unavailable));
		}
	}

	// 绑定联系人列表
	void bindFriendList(String url, String smsText) {
		// The adapter gets the caller's list unchanged, plus a fixed tag string naming this
		// screen.
		ContactAdapter adapter = new ContactAdapter(self, inviteList, "InviteFriendsActivity");
		friendList.setAdapter(adapter);
		// The link and text are passed to the listener, so every tap uses the values from this one
		// call.
		friendList.setOnItemClickListener(new InviteItemClickListener(this, url, smsText));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_bar:
			finish();
			break;

		default:
			break;
		}
	}

}

/*
 * Lists the stored friend-invitation messages from InviteMessageDao through a NewFriendsAdapter,
 * then resets the stored unread count to zero. Opening this screen therefore marks every
 * invitation as read.
 */
package com.torvano.benben.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.torvano.benben.R;
import com.torvano.benben.adapter.NewFriendsAdapter;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.search.InviteMessageDao;
import com.torvano.benben.domain.InviteMessage;

import java.util.List;

/**
 * 申请与通知
 *
 */
public class NewFriendsMsgActivity extends BaseActivity {
	private ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_friends_msg);
		BenBenApplication.getInstance().addActivity(this);
		listView = (ListView) findViewById(R.id.list);
		//设置adapter
		InviteMessageDao dao = new InviteMessageDao(this);
		List<InviteMessage> msgs = dao.getMessagesList();
		NewFriendsAdapter adapter = new NewFriendsAdapter(this, 1, msgs);
		listView.setAdapter(adapter);
		// The reset runs right after the adapter is set, even when the message list is empty.
		dao.saveUnreadMessagesCount(0);
	}

	@Override
	public void back(View view) {
		finish();
	}
}

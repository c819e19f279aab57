/*
 * Lists the user's contacts from BenBenHelper, sorted, with an alphabet sidebar, and returns the
 * tapped contact's username to the caller. onCreate first fills contacts through initStatusBar and
 * only then builds the adapter over that same list. A row tap calls selectContact, which sets
 * RESULT_OK with a "username" extra and finishes.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.easemob.easeui.adapter.EaseContactAdapter;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.widget.EaseSidebar;
import com.torvano.benben.BenBenHelper;
import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 选择联系人界面（无checkbox）
 */
public class PickContactNoCheckboxActivity extends BaseActivity {

	private ListView contactListView;
	private EaseSidebar sidebar;
	protected EaseContactAdapter contactAdapter;
	private List<EaseUser> contacts;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picker_contact_no_checkbox);
		BenBenApplication.getInstance().addActivity(this);

		contactListView = (ListView) findViewById(R.id.list);
		sidebar = (EaseSidebar) findViewById(R.id.sidebar);
		sidebar.setListView(contactListView);
		contacts = new ArrayList<EaseUser>();
		// 获取好友列表
		initStatusBar();
		contactAdapter = new EaseContactAdapter(this, R.layout.ease_row_contact,
				contacts);
		contactListView.setAdapter(contactAdapter);

		contactListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectContact(position);
			}

		});
	}

	/**
	 * position is a row of the adapter, which was built over the sorted contacts list, so it maps
	 * straight to a contact.
	 */
	protected void selectContact(int position) {
		setResult(RESULT_OK,
				new Intent().putExtra("username",
						contactAdapter.getItem(position).getUsername()));
		finish();
	}

	@Override
	public void back(View view) {
		finish();
	}

	// ================================
	// 设置联系人列表
	// ================================
	private void initStatusBar() {
		// Cleared first so a repeated call rebuilds the list instead of appending duplicates.
		contacts.clear();
		// 获取好友列表
		Map<String, EaseUser> users = BenBenHelper.getInstance().getContacts();
		for (Entry<String, EaseUser> entry : users.entrySet()) {
			// Entries under these four keys are left out, so only the remaining users become
			// selectable rows.
			if (!entry.getKey().equals("item_new_friends")
					&& !entry.getKey().equals("item_groups")
					&& !entry.getKey().equals("item_chatroom")
					&& !entry.getKey().equals("item_robots"))
				contacts.add(entry.getValue());
		}
		// 排序
		Collections.sort(contacts, new Comparator<EaseUser>() {

			@Override
			public int compare(EaseUser lhs, EaseUser rhs) {
				// Same initial letter orders by nick; otherwise "#" always sorts after any letter,
				// and other letters compare as strings. Example: users under "B", "#" and "A" come
				// out as A, B, #.
				if (lhs.getInitialLetter().equals(rhs.getInitialLetter())) {
					return lhs.getNick().compareTo(rhs.getNick());
				} else {
					if ("#".equals(lhs.getInitialLetter())) {
						return 1;
					} else if ("#".equals(rhs.getInitialLetter())) {
						return -1;
					}
					return lhs.getInitialLetter().compareTo(
							rhs.getInitialLetter());
				}

			}
		});
	}
}

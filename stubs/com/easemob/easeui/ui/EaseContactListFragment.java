package com.easemob.easeui.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.widget.EaseContactList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for EaseUI 2.x EaseContactListFragment (as modified by the app: setShopUserId): the contacts of
 * setContactsMap sorted by index letter, in contentContainer. The shop user's contact is left out of the list.
 */
public class EaseContactListFragment extends EaseBaseFragment {
	protected FrameLayout contentContainer;
	/** public: the app's helper classes read these three */
	public EaseContactList contactListLayout;
	public ListView listView;
	public final List<EaseUser> contactList = new ArrayList<EaseUser>();
	protected Map<String, EaseUser> contactsMap;
	protected String shopUserId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentContainer = new FrameLayout(getActivity());
		return contentContainer;
	}

	/**
	 * No search box is built, unlike EaseUI, whose contact list filters as the user types.
	 */
	protected void initView() {
		contactListLayout = new EaseContactList(getActivity());
		contentContainer.addView(contactListLayout);
		listView = contactListLayout.getListView();
	}

	protected void setUpView() {
		loadContactList();
		contactListLayout.init(contactList);
	}

	public void setContactsMap(Map<String, EaseUser> contactsMap) {
		this.contactsMap = contactsMap;
	}

	/** The shop's own account, which the app shows in its own header row. */
	public void setShopUserId(String shopUserId) {
		this.shopUserId = shopUserId;
	}

	public void refresh() {
		if (contactListLayout != null) {
			loadContactList();
			contactListLayout.refresh();
		}
	}

	private void loadContactList() {
		contactList.clear();
		if (contactsMap != null) {
			for (Map.Entry<String, EaseUser> entry : contactsMap.entrySet()) {
				if (!entry.getKey().equals(shopUserId)) {
					contactList.add(entry.getValue());
				}
			}
		}
		Collections.sort(contactList, new Comparator<EaseUser>() {
			public int compare(EaseUser a, EaseUser b) {
				String la = a.getInitialLetter(), lb = b.getInitialLetter();
				if (!la.equals(lb)) {
					return "#".equals(la) ? 1 : "#".equals(lb) ? -1 : la.compareTo(lb);
				}
				return a.getNick().compareTo(b.getNick());
			}
		});
	}
}

package com.easemob.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.easemob.easeui.adapter.EaseContactAdapter;
import com.easemob.easeui.domain.EaseUser;

import java.util.List;

/** Stand-in for EaseUI 2.x EaseContactList: the contact ListView with an index sidebar. */
public class EaseContactList extends LinearLayout {
	protected final ListView listView;
	protected final EaseSidebar sidebar;
	protected EaseContactAdapter adapter;

	public EaseContactList(Context context) {
		this(context, null);
	}

	/**
	 * The attrs go only to LinearLayout here. EaseUI's EaseContactList also reads its own styling
	 * attributes from them.
	 */
	public EaseContactList(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ListView(context);
		addView(listView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		sidebar = new EaseSidebar(context);
		addView(sidebar, new LayoutParams((int) (24 * context.getResources().getDisplayMetrics().density), LayoutParams.MATCH_PARENT));
		sidebar.setListView(listView);
	}

	/** Shows this list; later changes to it appear on refresh(). */
	public void init(List<EaseUser> contactList) {
		adapter = new EaseContactAdapter(getContext(), 0, contactList);
		listView.setAdapter(adapter);
	}

	public void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public ListView getListView() {
		return listView;
	}
}

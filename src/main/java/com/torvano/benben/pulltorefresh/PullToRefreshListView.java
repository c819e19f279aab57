/*
 * Supplies a ListView as the refreshable child of the pull-to-refresh base and forwards item-click
 * listeners to it; the list is built from the same layout attributes and carries the framework
 * list id.
 */
package com.torvano.benben.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Pull-to-refresh wrapper around a ListView.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		listView.setId(android.R.id.list);
		// As in the library, the list holds one header row, so item positions start at 1.
		listView.addHeaderView(new View(context), null, false);
		return listView;
	}

	/**
	 * Because of the non-selectable header row, the position the listener receives is one more
	 * than the adapter index.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}

/*
 * Opens OrderListActivity from the LuckyRecordAdapter's context when an already-ordered record's
 * action button is tapped; it carries no record data.
 */
package com.torvano.duobao.adapter;

import android.content.Intent;
import android.view.View;

import com.torvano.benben.activity.OrderListActivity;

class OrderListClickListener implements View.OnClickListener {

	final LuckyRecordAdapter adapter;

	/**
	 * @param adapter
	 */
	OrderListClickListener(LuckyRecordAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public void onClick(View view) {
		adapter.context.startActivity(new Intent(adapter.context, OrderListActivity.class));
	}
}

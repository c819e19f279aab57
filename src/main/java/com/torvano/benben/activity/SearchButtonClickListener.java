/*
 * Clears the search box by emptying its editable, then calls initStatusBar on the activity.
 */
package com.torvano.benben.activity;

import android.view.View;

/**
 * 清除搜索关键字并收起键盘
 */
class SearchButtonClickListener implements View.OnClickListener {
	final PublicChatRoomsActivity activity;

	SearchButtonClickListener(PublicChatRoomsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchInput.getText().clear();
		activity.initStatusBar();
	}
}

/*
 * Long-press handler for the system-notice list that returns false, so the press is not consumed
 * and the list goes on with its default handling.
 */
package com.torvano.benben.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 系统通知条目长按事件
 */
class SysNoticeItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final PlatformFragment2 fragment;

	SysNoticeItemLongClickListener(PlatformFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}

}

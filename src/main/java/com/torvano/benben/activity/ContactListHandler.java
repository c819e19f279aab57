/*
 * Receives the loaded contact list on the handler's thread, stores it as allContacts, then
 * attaches a PhoneSearchWatcher so typing filters it. Each message handled adds one more watcher.
 */
package com.torvano.benben.activity;

import android.os.Handler;
import android.os.Message;

import com.torvano.benben.domain.SortModel;

import java.util.ArrayList;

class ContactListHandler extends Handler{
	final DialActivity activity;
	ContactListHandler(DialActivity activity){
		this.activity= activity;
	}
	@Override
	public void handleMessage(Message msg) {
		activity.allContacts  = (ArrayList<SortModel>) msg.obj;
		
		// 根据输入框输入值的改变来过滤搜索
		activity.numberInput.addTextChangedListener(new PhoneSearchWatcher(this));
	}
	
}

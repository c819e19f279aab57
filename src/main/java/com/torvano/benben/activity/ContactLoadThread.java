/*
 * Loads all contacts off the main thread, stores them on the activity and passes the same list to
 * contactHandler, which then turns on search filtering.
 */
package com.torvano.benben.activity;

import android.os.Message;

import com.torvano.benben.utils.ContactLoader;

class ContactLoadThread extends Thread{
	final DialActivity activity;
	ContactLoadThread(DialActivity activity){
		this.activity= activity;
	}
	@Override
	public void run() {
		activity.allContacts = ContactLoader.loadContacts(BaseActivity.currentActivity);
		
		Message msg = new Message();
		msg.obj = activity.allContacts;
		activity.contactHandler.sendMessage(msg);
		
	}
	
}

/*
 * Forwards every message to the finished-records fragment's handleResponse. The fragment is
 * referenced weakly, so queued messages do not keep it alive. Anything arriving after it is
 * collected is ignored.
 */
package com.torvano.duobao.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class DuobaoEdRecordHandler extends Handler {
	
	private final WeakReference<DuobaoEdRecordFragment> fragmentRef;
	
	public DuobaoEdRecordHandler(DuobaoEdRecordFragment fragment){
		fragmentRef = new WeakReference<DuobaoEdRecordFragment>(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		if(fragmentRef.get() != null){
			DuobaoEdRecordFragment fragment = fragmentRef.get();
			fragment.handleResponse(msg);
		}
	}
	
}

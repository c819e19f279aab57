/*
 * Passes every message to the all-records fragment's handleResponse. It holds the fragment only
 * weakly so a pending message does not keep it alive. Messages that arrive after the fragment has
 * been collected are dropped.
 */
package com.torvano.duobao.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class DuobaoAllRecordHandler extends Handler {

	private final WeakReference<DuobaoAllRecordFragment> fragmentRef;

	public DuobaoAllRecordHandler(DuobaoAllRecordFragment fragment) {
		this.fragmentRef = new WeakReference<DuobaoAllRecordFragment>(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		if(fragmentRef.get() != null){
			DuobaoAllRecordFragment fragment = fragmentRef.get();
			fragment.handleResponse(msg);
		}
	}

}

/*
 * Forwards every message to DuobaoIngRecordFragment.handleResponse through a weak reference. A
 * pending message therefore does not keep a discarded fragment alive, and it is dropped once that
 * fragment has been collected.
 */
package com.torvano.duobao.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class DuobaoIngHandler extends Handler {
	private final WeakReference<DuobaoIngRecordFragment> fragmentRef;

	public DuobaoIngHandler(DuobaoIngRecordFragment fragment) {
		fragmentRef = new WeakReference<DuobaoIngRecordFragment>(fragment);
	};
	@Override
	public void handleMessage(Message msg) {
		
		if (fragmentRef.get()!=null) {
			fragmentRef.get().handleResponse(msg);
		}
	}
}

/*
 * Tells the dial activity, reached through the listener that opened the popup, that the contact
 * dropdown has closed.
 */
package com.torvano.benben.activity;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener{
	final DialPadPopupClickListener owner;
	PopupDismissListener(DialPadPopupClickListener owner){
		this.owner= owner;
	}
	@Override
	public void onDismiss() {
		owner.activity.onPopupDismissed();
	}

}

/*
 * A long press empties DialActivity's numberInput. Returning false leaves the event unconsumed, so
 * the view's click can still fire afterwards.
 */
package com.torvano.benben.activity;

import android.view.View;

class DialClearLongClickListener implements View.OnLongClickListener {
	final DialActivity activity;

    DialClearLongClickListener(DialActivity dialActivity) {
        activity = dialActivity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.numberInput.setText("");
        return false;
    }
}

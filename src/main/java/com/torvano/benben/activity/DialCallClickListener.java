/*
 * Click handler that ignores which view was clicked and delegates to DialActivity's callNumber.
 */
package com.torvano.benben.activity;

import android.view.View;

class DialCallClickListener implements View.OnClickListener {
	final DialActivity activity;

    DialCallClickListener(DialActivity dialActivity) {
        activity = dialActivity;
    }

    @Override
    public void onClick(View v) {
        activity.callNumber();
    }
}

/*
 * Performs the same restart as RestartGemButtonListener: when the screen's newGemId is neither
 * null nor "0", it opens DuocommodityActivty in state "01" for that id.
 */
package com.torvano.duobao.activity;

import android.content.Intent;
import android.view.View;

import com.torvano.benben.activity.BaseActivity;

class RestartGemClickListener implements View.OnClickListener {

    /**
     * Holds the handler, not a screen; the screen is reached as activity.activity.
     */
    final DuocommodityHandler activity;

    RestartGemClickListener(DuocommodityHandler handler) {
        this.activity = handler;
    }

    @Override
    public void onClick(View v) {
        if (activity.activity.newGemId != null && !activity.activity.newGemId.equals("0")) {
            activity.activity.startActivity(new Intent(BaseActivity.currentActivity,
                    DuocommodityActivty.class).putExtra("state", "01").putExtra("gem_id",
                    activity.activity.newGemId));
        }
    }
}

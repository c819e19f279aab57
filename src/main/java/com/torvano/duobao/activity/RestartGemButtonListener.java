/*
 * Opens a new DuocommodityActivty in state "01" for the screen's newGemId, read at click time. A
 * null id or "0" makes the click do nothing; any other string, empty included, starts the screen.
 */
package com.torvano.duobao.activity;

import android.content.Intent;
import android.view.View;

import com.torvano.benben.activity.BaseActivity;

class RestartGemButtonListener implements View.OnClickListener {

    final DuocommodityHandler handler;

    RestartGemButtonListener(DuocommodityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        if (handler.activity.newGemId != null
                && !handler.activity.newGemId.equals("0")) {
            handler.activity.startActivity(new Intent(
                    BaseActivity.currentActivity,
                    DuocommodityActivty.class).putExtra(
                    "state", "01").putExtra("gem_id",
                    handler.activity.newGemId));
        }
    }
}

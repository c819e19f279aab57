/*
 * Opens MediaActivity with fragmentId 0, then finishes the current screen so it is not left
 * beneath the new one.
 */
package com.torvano.duobao.activity;

import android.content.Intent;
import android.view.View;

import com.torvano.benben.activity.BaseActivity;

class LuckyRecordHomeListener implements View.OnClickListener {

    final LuckyRecordActivity activity;

    LuckyRecordHomeListener(LuckyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(BaseActivity.currentActivity, MediaActivity.class).putExtra("fragmentId", 0));
        activity.finish();
    }
}
